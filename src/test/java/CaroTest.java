/*
 * Plays the five-in-a-row board of game 2 under CaroHandler at room 3, table 4. Packets start
 * games and report moves. play() lays stones with applyMove, moves the cursor with the arrows and
 * sends the move with key -6. Each sent move is x, y and a win flag, with the winning line after a
 * win. The tests cover the turn notices, a leaver, a win in every direction, and the six-stone and
 * blocked-five rules.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CaroTest {
	static final int ME = 1, HIM = 2;
	BoardScreen screen;

	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	@Before
	public void table() throws Exception {
		screen = (BoardScreen) TestSupport.table(4, ME, HIM);
		TestSupport.frame();
	}

	/**
	 * Command 20 carries a turn-time byte and the id of who moves first. Other commands carry the
	 * mover's id, x, y and the next id, where -1 ends the game. Old popups are cleared so that
	 * status() reads only this packet's bubble.
	 */
	static void send(int command, int a, int x, int y, int b) throws Exception {
		Packet p = new Packet((byte) command);
		p.writer().writeByte(3);
		p.writer().writeByte(4);
		if (command == 20) {
			p.writer().writeByte(a);
			p.writer().writeInt(b);
		} else {
			p.writer().writeInt(a);
			p.writer().writeByte(x);
			p.writer().writeByte(y);
			p.writer().writeInt(b);
		}
		Screen.popups.removeAllElements();
		TestSupport.deliver(p);
	}

	/**
	 * Reads the private lines of the newest bubble.
	 */
	static String status() throws Exception {
		Field f = SpeechBubble.class.getDeclaredField("lines");
		f.setAccessible(true);
		return text((String[]) f.get(Screen.popups.lastElement()));
	}

	/** The lines of a bubble or a dialog as one text. */
	static String text(String[] lines) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.length; i++) sb.append(i > 0 ? " " : "").append(lines[i]);
		return sb.toString();
	}

	/** Four of my stones, the cursor moved by the arrows, then the play soft key; the move sent. */
	DataInputStream play(int[] stones, int[] arrows) throws Exception {
		for (int i = 0; i < stones.length; i += 3) screen.applyMove(stones[i], (byte) stones[i + 1], (byte) stones[i + 2], ME);
		for (int i = 0; i < arrows.length; i++) TestSupport.key(arrows[i]);
		Screen.popups.removeAllElements();
		TestSupport.key(-6);
		DataInputStream in = TestSupport.receive().reader();
		assertEquals(3, in.readByte());
		assertEquals(4, in.readByte());
		return in;
	}

	@Test
	public void handlerStartsTheGameThePlayKeySendsAndTheWinMoveEndsIt() throws Exception {
		assertSame(CaroHandler.instance, GameState.getInstance().handler);
		assertEquals(2, GameState.getInstance().gameId);
		assertSame(screen.menuCommand, screen.leftCommand);
		assertSame(screen.startCommand, screen.centerCommand);
		send(20, 30, 0, 0, HIM);
		assertEquals("Đối thủ đánh trước.", status());
		send(20, 30, 0, 0, ME);
		assertEquals("Bạn đánh trước.", status());
		assertTrue(screen.playing);
		assertEquals(30, BaseScreen.turnTime);
		assertSame(screen.playLeftCommand, screen.leftCommand);
		assertNull(screen.centerCommand);

		DataInputStream in = play(new int[0], new int[0]);
		assertArrayEquals(new int[] {10, 10, 0}, new int[] {in.readByte(), in.readByte(), in.readByte()});
		// After my move no seat is active until the server names the next player.
		assertEquals(-1, screen.activeSeat);
		send(21, HIM, 11, 10, ME);
		assertEquals(ME, screen.activeSeat);

		// A next id of -1 ends the game and brings back the menu and start commands.
		send(21, HIM, 12, 10, -1);
		assertFalse(screen.playing);
		assertSame(screen.menuCommand, screen.leftCommand);
		assertSame(screen.startCommand, screen.centerCommand);
	}

	@Test
	public void theOpponentLeavingMidGameEndsItAndTheOneWhoStaysWins() throws Exception {
		send(20, 30, 0, 0, ME);
		// the stand-in's table state after he left: me alone, the game over
		Packet state = TestSupport.packet(4);
		state.writer().writeInt(1000);
		state.writer().writeInt(ME);
		state.writer().writeByte(2);
		int[] ids = {ME, -1};
		for (int i = 0; i < ids.length; i++) {
			state.writer().writeInt(ids[i]);
			state.writer().writeUTF("p" + ids[i]);
			state.writer().writeInt(101000);
			state.writer().writeInt(0);
			state.writer().writeBoolean(false);
		}
		state.writer().writeBoolean(false);
		TestSupport.deliver(state);
		assertFalse(screen.playing);
		assertEquals(-1, screen.activeSeat);
		assertSame(screen.startCommand, screen.centerCommand);
		Field lines = ConfirmDialog.class.getDeclaredField("lines");
		lines.setAccessible(true);
		assertEquals("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng", text((String[]) lines.get(Screen.currentDialog)));
	}

	@Test
	public void fiveInARowWinsInEachDirectionAndSendsItsLine() throws Exception {
		int[][] stones = {
			{ME, 5, 10, ME, 6, 10, ME, 7, 10, ME, 8, 10},
			{ME, 10, 5, ME, 10, 6, ME, 10, 7, ME, 10, 8},
			{ME, 5, 5, ME, 6, 6, ME, 7, 7, ME, 8, 8},
			{ME, 5, 14, ME, 6, 13, ME, 7, 12, ME, 8, 11},
			// the board edge is open: blocked at one end only
			{ME, 0, 0, ME, 1, 0, ME, 2, 0, ME, 3, 0, HIM, 5, 0}};
		// Each arrow takes the cursor from the last stone to the fifth cell of the line.
		int[][] arrows = {{-4}, {-2}, {-4, -2}, {-4, -1}, {-3}};
		// A win sends x and y, then true, then an end of the line and the step along it; the first
		// case plays 9,10 with end 5,10 and step 1,0.
		int[][] sent = {{9, 10, 5, 10, 1, 0}, {10, 9, 10, 5, 0, 1}, {9, 9, 9, 9, -1, -1},
			{9, 10, 9, 10, -1, 1}, {4, 0, 0, 0, 1, 0}};
		for (int d = 0; d < stones.length; d++) {
			send(20, 30, 0, 0, ME);
			DataInputStream in = play(stones[d], arrows[d]);
			int[] got = new int[6];
			got[0] = in.readByte();
			got[1] = in.readByte();
			assertTrue(in.readBoolean());
			for (int i = 2; i < 6; i++) got[i] = in.readByte();
			assertArrayEquals(sent[d], got);
		}
	}

	@Test
	public void sixAndABlockedFiveDoNotWin() throws Exception {
		send(20, 30, 0, 0, ME);
		// Playing 7,6 fills 3,2 to 8,7 as six in a diagonal, so it is no win and is sent as 7, 6,
		// 0.
		DataInputStream in = play(new int[] {ME, 3, 2, ME, 4, 3, ME, 5, 4, ME, 6, 5, ME, 8, 7}, new int[] {-3, -1});
		assertEquals("6 quân không thắng", status());
		assertArrayEquals(new int[] {7, 6, 0}, new int[] {in.readByte(), in.readByte(), in.readByte()});

		send(20, 30, 0, 0, ME);
		in = play(new int[] {HIM, 10, 4, HIM, 10, 10, ME, 10, 5, ME, 10, 6, ME, 10, 7, ME, 10, 9}, new int[] {-1});
		assertEquals("Chặn 2 đầu không thắng", status());
		assertArrayEquals(new int[] {10, 8, 0}, new int[] {in.readByte(), in.readByte(), in.readByte()});

		// the opponent's move gets the notices too
		int[] xs = {11, 12, 13, 14, 16, 15};
		for (int i = 0; i < xs.length; i++) {
			Screen.popups.removeAllElements();
			// HIM's last stone at 15,8 joins 11 to 16 into six, and that move raises the same
			// notice.
			screen.applyMove(HIM, (byte) xs[i], (byte) 8, ME);
		}
		assertEquals("6 quân không thắng", status());
	}
}
