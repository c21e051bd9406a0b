/*
 * Drives the dice table for game 16 through its packets, keys and pointer. The fixture seats me as
 * host with player 99 beside me, opens the table and puts it into betting. Each test then feeds
 * packets through deliver or deliverTo and checks the bets, titles, money and the packets the
 * client sends back, which expectSent reads. Every packet starts with room 1 and a table byte, so
 * deliverTo with table 4 shows that other tables are ignored.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class BauCuaTest {
	/**
	 * The dice table under test, built again before each test.
	 */
	private DiceTable t;

	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	/** Me (host) at seat 0, player 99 at seat 1, three empty seats; the table open. */
	@Before
	public void table() {
		BaseScreen.roomId = 1;
		BaseScreen.tableId = 3;
		Vector v = new Vector();
		for (int i = 0; i < 5; i++) {
			PlayerInfo p = new PlayerInfo();
			// The money field carries the value that hostId and playerById match on: seat 0 gets
			// mine, seat 1 gets 99, and -1 marks the three empty seats.
			p.money = i == 0 ? GameMidlet.player.money : i == 1 ? 99 : -1;
			p.setName("p" + i);
			// Each player starts at 50000, so the later 49000, 52000 and 47000 are measured from
			// it.
			p.setSeat(50000);
			v.addElement(p);
		}
		BaseScreen.players = v;
		// Setting hostId to my own value makes this client the host, which the rolling test needs.
		BaseScreen.hostId = GameMidlet.player.money;
		BaseScreen.setSeats();
		t = (DiceTable) Screen.theme.createGameScreen(16);
		GameState.getInstance().screen = t;
		// One chip is worth 1000, so a stack of 3 shows as "Cược 3.000" and the results come out
		// as multiples of 1000.
		t.betAmount = 1000;
		t.open();
		// These two packets leave the table betting, which the first test asserts before it does
		// anything else.
		deliver(21, new int[] {-1});
		int[] open = new int[31];
		deliver(62, open);
	}

	private static void deliver(int cmd, int[] bytes) {
		deliverTo(3, cmd, bytes, null);
	}

	/**
	 * Layout: room byte 1, the table byte, the given bytes, then the ints. A write failure becomes
	 * a test failure, so the callers need no throws clause.
	 */
	private static void deliverTo(int table, int cmd, int[] bytes, int[] ints) {
		try {
			Packet p = new Packet((byte) cmd);
			p.writer().writeByte(1);
			p.writer().writeByte(table);
			for (int i = 0; i < bytes.length; i++) p.writer().writeByte(bytes[i]);
			for (int i = 0; ints != null && i < ints.length; i++) p.writer().writeInt(ints[i]);
			TestSupport.deliver(p);
		} catch (Exception e) {
			fail(e.toString());
		}
	}

	/**
	 * The next packet out must be command 21 for room 1 and table 3 with exactly these bytes;
	 * available() of 0 proves that nothing follows them.
	 */
	private static void expectSent(int[] bytes) throws Exception {
		Packet p = TestSupport.receive();
		assertEquals(21, p.command);
		assertEquals(1, p.reader().readByte());
		assertEquals(3, p.reader().readByte());
		for (int i = 0; i < bytes.length; i++) assertEquals(bytes[i], p.reader().readByte());
		assertEquals(0, p.reader().available());
	}

	@Test
	public void betMoveRollAndPayThroughBauCuaHandler() throws Exception {
		assertTrue(t.betting);
		// NUM6 moves the active square from 0 to 1, and key -5 then sends that square as the
		// single byte 1.
		TestSupport.key(Canvas.KEY_NUM6);
		assertEquals(1, t.activeIndex);
		TestSupport.key(-5);
		expectSent(new int[] {1});

		deliverTo(3, 60, new int[] {0, 1}, new int[] {1000});
		// Each row is a seat index followed by six square counts: seat 0 gets one chip on square
		// 1, and seat 1 gets three on square 4, titled 3 × 1000.
		deliver(21, new int[] {0, 0, 1, 0, 0, 0, 0});
		deliver(21, new int[] {1, 0, 0, 0, 0, 3, 0});
		assertEquals(49000, GameMidlet.player.seat);
		assertEquals(3, t.bets[1][4]);
		assertEquals("Cược 3.000", ((PlayerInfo) BaseScreen.players.elementAt(1)).title);

		// Move: the right soft key picks square 1, a tap on square 2 sends the move.
		TestSupport.key(-7);
		assertEquals(1, t.moveFrom);
		// w is one of three columns across the width less 8; a width of 240 gives w = 77 and x = 4
		// + 154 + 38 = 196, the middle of square 2.
		int w = (Screen.width - 8) / 3;
		Screen.pointerX = 4 + 2 * w + w / 2;
		Screen.pointerY = 4 + (Screen.centerY - 56) / 4;
		Screen.pointerReleased = true;
		TestSupport.frame();
		// The move goes out as the tapped square 2, then the picked square 1.
		expectSent(new int[] {2, 1});
		deliver(65, new int[] {0, 2, 1, 1});
		deliver(20, new int[] {2});
		// After the move packets, seat 0's chip has left square 1 for square 2 and the pick is
		// cleared to -1.
		assertEquals(0, t.bets[0][1]);
		assertEquals(1, t.bets[0][2]);
		assertEquals(-1, t.moveFrom);

		// Two dice on Gà (2), one on Tôm (5): my chip wins twice, the Cua stack is lost.
		deliver(37, new int[] {2, 2, 5});
		assertFalse(t.betting);
		// My one chip on square 2 matches two dice, giving 2 × 1000; seat 1's three chips on
		// square 4 match none, giving -3 × 1000.
		assertEquals(2000, t.results[0]);
		assertEquals(-3000, t.results[1]);
		assertEquals("+2.000", ((PlayerInfo) BaseScreen.players.elementAt(0)).title);
		// Command 51 carries one money value per seat; mine becomes 52000 and seat 1's becomes
		// 47000.
		deliverTo(3, 51, new int[0], new int[] {52000, 47000, 0, 0, 0});
		assertSame(t.resultCommand, t.centerCommand);
		assertEquals(52000, GameMidlet.player.seat);
		assertEquals(47000, ((PlayerInfo) BaseScreen.players.elementAt(1)).seat);
	}

	@Test
	public void emptyOrSameSquareMovesAndOtherTablesChangeNothing() {
		// Seat 0 gets 2 chips on square 0. The two moves, one empty and one onto its own square,
		// and then a packet for table 4 must leave that stack, square 3 and betting unchanged.
		deliver(21, new int[] {0, 2, 0, 0, 0, 0, 0});
		deliver(65, new int[] {0, 3, 0, 0});
		deliver(65, new int[] {0, 0, 0, 2});
		deliverTo(4, 21, new int[] {-1}, null);
		assertEquals(2, t.bets[0][0]);
		assertEquals(0, t.bets[0][3]);
		assertTrue(t.betting);
	}

	@Test
	public void theHostsClientRollsWhenBettingTimeEnds() throws Exception {
		deliver(100, new int[] {0});
		// The short sleep lets time pass before the frame, so the frame finds the betting time
		// over and, as host, sends the roll command 7.
		Thread.sleep(5);
		TestSupport.frame();
		Packet p = TestSupport.receive();
		assertEquals(7, p.command);
		assertEquals(1, p.reader().readByte());
		assertEquals(3, p.reader().readByte());
	}
}
