/*
 * Drives a chess table end to end: send() builds packets that go through TestSupport.deliver into
 * the client, keys go through TestSupport.key, and sent() reads back what the client wrote to the
 * loopback server. Each test opens a fresh table of ME, who is local and host, and HIM, but
 * BoardGame.pieces and BoardPiece.captureFlash are static and shared, so each test reads them only
 * after the packet that sets them. A move runs in this order: the client sends 21, the server
 * echoes 21, and 64 passes the turn; 63 settles the picker's choice, 51 sets money and 109 ends
 * the game.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChessTest {
	/**
	 * Ids, not seat numbers: table() stores them in each player's money field, and the board
	 * packets name the mover by them.
	 */
	static final int ME = 1, HIM = 2;
	BoardGame game;

	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	@Before
	public void table() throws Exception {
		// Game 15 at room 3, table 4, with both players holding 100000 and ME as host.
		game = (BoardGame) TestSupport.table(15, ME, HIM);
	}

	/**
	 * Defaults to table 4, the one table() opens, so the packet reaches the open screen.
	 */
	static void send(int command, String format, int[] values) throws Exception {
		send(4, command, format, values);
	}

	/** A packet for room 3 and that table: the format gives each value's type, b byte, i int. */
	static void send(int table, int command, String format, int[] values) throws Exception {
		Packet p = new Packet((byte) command);
		p.writer().writeByte(3);
		p.writer().writeByte(table);
		for (int i = 0; i < values.length; i++) {
			// The format cycles when there are more values than letters, so "biii" over eight
			// values writes byte, int, int, int twice, one record per seat.
			if (format.charAt(i % format.length()) == 'b') p.writer().writeByte(values[i]);
			else p.writer().writeInt(values[i]);
		}
		// deliver also runs one frame, so state the packet sets can be asserted at once.
		TestSupport.deliver(p);
	}

	/**
	 * Thirty frames let a delivered move finish before at() reads the squares.
	 */
	static void frames() {
		for (int i = 0; i < 30; i++) TestSupport.frame();
	}

	/**
	 * Scans every piece for the one whose board value is that square; null means the square is
	 * empty.
	 */
	static BoardPiece at(int square) {
		for (int i = 0; i < BoardGame.pieces.size(); i++) {
			BoardPiece p = (BoardPiece) BoardGame.pieces.elementAt(i);
			if (p.getBoardValue() == square) return p;
		}
		return null;
	}

	/** The move the client sent: room, table, two bytes. */
	static int[] sent() throws Exception {
		Packet p = TestSupport.receive();
		DataInputStream in = p.reader();
		// The command comes first, so a move from 52 to 36 reads {21, 3, 4, 52, 36}.
		return new int[] {p.command, in.readByte(), in.readByte(), in.readByte(), in.readByte()};
	}

	@Test
	public void handlerStartsTheGameKeysSendAMoveAndItGlidesTakesAndPassesTheTurn() throws Exception {
		// Creating screen 15 installs ChessHandler as the packet handler and sets gameId to 10.
		assertSame(ChessHandler.instance, GameState.getInstance().handler);
		assertEquals(10, GameState.getInstance().gameId);
		// Packet 100 sets the seat titles; HIM's becomes the string checked below.
		send(100, "bii", new int[] {0, 0, HIM});
		assertEquals("Đen", BaseScreen.playerById(HIM).title);
		// Packet 20 starts the game with a turn time of 60 and ME on side 1, so square 56 lies at
		// board[7][0] and all 32 pieces are placed.
		send(20, "bi", new int[] {60, ME});
		assertEquals(1, game.mySide);
		assertEquals(56, game.board[7][0]);
		assertEquals(32, BoardGame.pieces.size());
		assertEquals(ME, game.activeSeat);
		assertEquals(60, BaseScreen.turnTime);

		// up to e2, fire picks it; up twice to e4, fire sends
		int[] keys = {-1, -5, -1, -1, -5};
		for (int i = 0; i < keys.length; i++) TestSupport.key(keys[i]);
		assertArrayEquals(new int[] {21, 3, 4, 52, 36}, sent());
		// After sending, no seat is active until the server echoes the move.
		assertEquals(-1, game.activeSeat);
		// The echo is an int from-square, a byte to-square, a byte flag and the mover's id as an
		// int.
		send(21, "ibbi", new int[] {52, 36, 1, ME});
		frames();
		assertEquals(5, at(36).kind);
		assertTrue(at(36).isOwnSide());

		// Packet 64 with 0 gives the turn to HIM.
		send(64, "b", new int[] {0});
		assertEquals(HIM, game.activeSeat);
		// a packet of another table is dropped
		send(9, 64, "b", new int[] {1});
		assertEquals(HIM, game.activeSeat);
		// HIM takes on 36: the count falls from 32 to 31, square 36 holds his piece and 11 is
		// empty.
		send(21, "ibbi", new int[] {11, 36, 0, HIM});
		frames();
		assertEquals(31, BoardGame.pieces.size());
		assertFalse(at(36).isOwnSide());
		assertNull(at(11));
	}

	@Test
	public void aPawnOnTheLastRankOpensThePickerAndTheChoiceIsSentAndShown() throws Exception {
		// ME plays side 1, whose last rank is 0..7.
		send(20, "bi", new int[] {60, ME});
		// a knight there opens nothing
		send(21, "ibbi", new int[] {57, 17, 1, ME});
		frames();
		// The piece from 57 reaches square 2 by way of 17 and takes the piece there, yet the
		// picker stays closed.
		send(21, "ibbi", new int[] {17, 2, 1, ME});
		frames();
		assertFalse(BoardPiece.captureFlash);
		// The piece from 48 takes on square 1 and opens the picker; the two captures bring the
		// count from 32 to 30.
		send(21, "ibbi", new int[] {48, 1, 1, ME});
		frames();
		assertTrue(BoardPiece.captureFlash);
		assertEquals(30, BoardGame.pieces.size());
		// These keys move the picker's highlight, and fire sends square 1 with choice 2, which
		// also closes the picker.
		int[] keys = {-4, -4, -3, -5};
		for (int i = 0; i < keys.length; i++) TestSupport.key(keys[i]);
		assertArrayEquals(new int[] {21, 3, 4, 1, 2}, sent());
		assertFalse(BoardPiece.captureFlash);
		// With a first byte of 0, the piece on square 1 keeps kind 5; with 1, it takes kind 2 from
		// the last byte.
		send(63, "b", new int[] {0, 1, 1, 3});
		assertEquals(5, at(1).kind);
		send(63, "b", new int[] {1, 1, 1, 2});
		assertEquals(2, at(1).kind);

		// black's last rank is 56..63
		send(20, "bi", new int[] {60, HIM});
		// Seat HIM gives side 0 and the mirrored layout, with 63 at board[0][0].
		assertEquals(0, game.mySide);
		assertEquals(63, game.board[0][0]);
		// On this side, a move to 62 opens the picker.
		send(21, "ibbi", new int[] {15, 62, 0, ME});
		frames();
		assertTrue(BoardPiece.captureFlash);
	}

	/** Cells under 16 px (a 128x160 screen) still take the small sheets: the picker's slots are 16 px. */
	@Test
	public void aSmallScreenDrawsThePickerWithTheSmallSheets() {
		// The screen size is static, so the finally block restores it and captureFlash for the
		// other tests.
		int width = Screen.width, height = Screen.height;
		Screen.width = 128;
		Screen.height = 160;
		try {
			BoardPiece pawn = new BoardPiece(0, 0, 5);
			// Side 1 with captureFlash set makes draw() paint the picker.
			game.mySide = 1;
			BoardPiece.captureFlash = true;
			Image image = Image.createImage(128, 160);
			pawn.draw(image.getGraphics());
			// four slots of 16 from x 32, edged in black
			int[] row = new int[128];
			// Reads one row at (160 - 3 * lineHeight) / 2. Four 16 px slots take 64 px centred in
			// 128, so they start at x 32: row[31] is the black edge and row[40] lies inside the
			// first slot. The mask drops alpha.
			image.getRGB(row, 0, 128, 0, (160 - 3 * GameCache.lineHeight) / 2, 128, 1);
			assertEquals(0, row[31] & 0xFFFFFF);
			assertEquals(0xFFFFFF, row[40] & 0xFFFFFF);
		} finally {
			Screen.width = width;
			Screen.height = height;
			BoardPiece.captureFlash = false;
		}
	}

	@Test
	public void moneyThenTheEndDialogClosesOrGoesBackToTheLobby() throws Exception {
		send(20, "bi", new int[] {60, ME});
		// Set here so the check below shows that packet 51 clears it.
		game.roundStarting = true;
		// a seat of -1 counts as seat 0
		send(51, "biii", new int[] {-1, 101000, 0, 0, 1, 99000, 0, 0});
		// The seat field takes the money sent, both in the table's copy of the local player and in
		// GameMidlet.player.
		assertEquals(101000, BaseScreen.playerById(ME).seat);
		assertEquals(101000, GameMidlet.player.seat);
		assertEquals(99000, BaseScreen.playerById(HIM).seat);
		assertFalse(game.roundStarting);

		// Packet 109 ends play and shows the result dialog. With a second byte of 1, the left
		// command reads "Về sảnh", and fire hides the dialog and puts the result command in the
		// centre.
		send(109, "b", new int[] {1, 1});
		assertFalse(game.playing);
		assertTrue(game.dialogVisible);
		Screen.closeDialog();
		TestSupport.frame();
		assertEquals("Về sảnh", game.leftCommand.label);
		TestSupport.key(-5);
		assertFalse(game.dialogVisible);
		assertSame(game.resultCommand, game.centerCommand);

		// With a second byte of 0, the left soft key leaves: the client sends packet 5 for room 3,
		// then 2 asking for tables, the room grid shows and the pieces are cleared.
		send(109, "b", new int[] {1, 0});
		Screen.closeDialog();
		TestSupport.frame();
		TestSupport.key(-6);
		Packet leave = TestSupport.receive();
		assertEquals(5, leave.command);
		assertEquals(3, leave.reader().readByte());
		assertEquals(2, TestSupport.receive().command);
		assertSame(RoomListScreen.getInstance(), Screen.currentScreen);
		assertEquals(0, BoardGame.pieces.size());
		// Leaves no dialog open for the next test.
		Screen.closeDialog();
	}
}
