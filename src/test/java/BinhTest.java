/*
 * Plays the table that TestSupport.table(2, ME, HIM) opens, which runs under BinhHandler with game
 * id 6. A deal of thirteen cards animates into rows. Keys select two cards, the swap command
 * exchanges them, and the send key hands the whole arrangement to CardSender. Each card's byte
 * goes out in hand order. A results packet fills resultLines with a money line and a hand line for
 * each player and ends play.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class BinhTest {
	/**
	 * Player ids, written as ints in the packets.
	 */
	static final int ME = 1, HIM = 2;
	PlayTable screen;

	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	@Before
	public void table() throws Exception {
		screen = (PlayTable) TestSupport.table(2, ME, HIM);
	}

	static int[] values(Vector cards) {
		int[] v = new int[cards.size()];
		for (int i = 0; i < v.length; i++) v[i] = ((BoardCell) cards.elementAt(i)).value;
		return v;
	}

	/**
	 * Runs n frames so that the card animations can reach their targets.
	 */
	static void frames(int n) {
		for (int i = 0; i < n; i++) TestSupport.frame();
	}

	/** The deal, two cards picked with the keys, the swap soft key, then the arrangement sent. */
	@Test
	public void dealtCardsArePickedSwappedAndSentInTheirOrder() throws Exception {
		assertSame(BinhHandler.instance, GameState.getInstance().handler);
		assertEquals(6, GameState.getInstance().gameId);
		Packet deal = TestSupport.packet(20);
		// The deal carries the card bytes 0, 4, ..., 48.
		for (int i = 0; i < 13; i++) deal.writer().writeByte(i * 4);
		TestSupport.deliver(deal);
		frames(12);
		assertEquals(13, screen.myCards.size());
		assertTrue(screen.playing);
		assertNull(screen.leftCommand);
		BoardCell first = (BoardCell) screen.myCards.elementAt(0);
		BoardCell fifth = (BoardCell) screen.myCards.elementAt(4);
		int x0 = first.x, y0 = first.y, x4 = fifth.x, y4 = fifth.y;
		// Twelve frames put the fifth card on a lower row than the first.
		assertTrue(y4 > y0);

		TestSupport.key(-5);
		TestSupport.key(-2);
		TestSupport.key(-4);
		// One selected card offers no command; the second selection brings up "Đổi" as the left
		// command.
		assertNull(screen.leftCommand);
		TestSupport.key(-5);
		assertEquals(2, screen.selectedCount());
		assertEquals("Đổi", screen.leftCommand.label);

		// The swap exchanges the two cards in the hand, clears both selections and removes the
		// command.
		TestSupport.key(-6);
		assertSame(fifth, screen.myCards.elementAt(0));
		assertSame(first, screen.myCards.elementAt(4));
		assertEquals(0, screen.selectedCount());
		assertNull(screen.leftCommand);
		frames(12);
		// After the frames each card has moved to the other's old position.
		assertArrayEquals(new int[] {x4, y4, x0, y0}, new int[] {first.x, first.y, fifth.x, fifth.y});

		TestSupport.key(-7);
		Packet sent = TestSupport.receive();
		assertEquals(21, sent.command);
		DataInputStream in = sent.reader();
		assertEquals(3, in.readByte());
		assertEquals(4, in.readByte());
		int[] got = new int[13];
		for (int i = 0; i < 13; i++) got[i] = in.readByte();
		// The bytes are room 3, table 4, then the thirteen cards in hand order, with 16 (the old
		// fifth card) first and 0 at index 4; read() returns -1 because nothing follows.
		assertArrayEquals(new int[] {16, 4, 8, 12, 0, 20, 24, 28, 32, 36, 40, 44, 48}, got);
		assertEquals(-1, in.read());
		assertNull(screen.rightCommand);
	}

	/** Fewer than thirteen cards: nothing goes out, so the next packet is the full one. */
	@Test
	public void fewerThanThirteenCardsAreNotSent() throws Exception {
		Vector cards = new Vector();
		for (int i = 0; i < 12; i++) cards.addElement(new BoardCell((byte) (51 - i)));
		// Twelve cards send nothing, so the packet received next comes from the thirteen-card
		// call.
		CardSender.instance.sendCards(cards, (byte) 3, (byte) 4);
		cards.addElement(new BoardCell((byte) 7));
		CardSender.instance.sendCards(cards, (byte) 3, (byte) 4);
		DataInputStream in = TestSupport.receive().reader();
		// Skipping 14 bytes passes room, table and the first twelve cards, leaving the added 7.
		in.skip(14);
		assertEquals(7, in.readByte());
	}

	/** Results: hands named from rankNames (four of a kind from bonusNames), a special hand, money. */
	@Test
	public void resultsNameEachHandOrTheSpecialAndKeepTheResultCommand() throws Exception {
		// Set so the test can see the results turn it off.
		screen.playing = true;
		Packet p = TestSupport.packet(22);
		p.writer().writeByte(2);
		// Each row is an int id, seven bytes and an int money change. HIM's 6 in the first byte
		// gives the special line "Mậu binh: 6 đôi", while ME's -1 leads to a line naming three
		// hands.
		int[][] rows = {{ME, -1, 0, 1, 2, -1, 7, 1, 1000}, {HIM, 6, 0, -1, 0, 1, 0, -1, -1000}};
		for (int r = 0; r < 2; r++) {
			p.writer().writeInt(rows[r][0]);
			for (int i = 1; i < 8; i++) p.writer().writeByte(rows[r][i]);
			p.writer().writeInt(rows[r][8]);
		}
		TestSupport.deliver(p);
		// Each player gets two lines, the name with the change signed and grouped by a dot, then
		// the hand line.
		assertEquals("p1: +1.000", screen.resultLines.elementAt(0));
		assertEquals("Rác(+1) / Thú chi(-1) / tứ quý(+1)", screen.resultLines.elementAt(1));
		assertEquals("p2: -1.000", screen.resultLines.elementAt(2));
		assertEquals("Mậu binh: 6 đôi", screen.resultLines.elementAt(3));
		assertFalse(screen.playing);
		assertTrue(screen.showingResult);
		TestSupport.frame();
		assertSame(screen.resultCommand, screen.centerCommand);
	}
}
