/*
 * Tests the three-card table for game 9. table() seats ids 1 and 2 with me as host and opens table
 * 3/7. deal() builds command 40 with every seat's cards, place and amount. Frames fly the cards
 * in, and either the flip key or the squeeze key pays out, sending command 49 back. The last test
 * shows that the host's start is refused until a bet is set.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class CaoTest {
	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	/** Me (id 1, host) at seat 0, id 2 at seat 1, two empty seats; table 3/7 open. */
	private static BetTable table() {
		Vector players = new Vector();
		for (int i = 0; i < 4; i++) {
			PlayerInfo p = new PlayerInfo();
			// Ids 1 and 2 fill the first two seats, and -1 marks the empty ones.
			p.money = i < 2 ? i + 1 : -1;
			p.setSeat(50000);
			players.addElement(p);
		}
		BaseScreen.players = players;
		BaseScreen.roomId = 3;
		BaseScreen.tableId = 7;
		BaseScreen.hostId = 1;
		BaseScreen.setSeats();
		BetTable t = (BetTable) Screen.theme.createGameScreen(9);
		t.resetState();
		t.open();
		return t;
	}

	/** 40: my 2 2 2 (6 points, place 0, +1000) against J Q K (0 points, place 1, -1000). */
	private static Packet deal(int table) throws Exception {
		Packet p = new Packet((byte) 40);
		p.writer().writeByte(3);
		p.writer().writeByte(table);
		p.writer().writeInt(1000);
		byte[][] cards = { { 0, 1, 2 }, { 36, 40, 44 }, { -1, -1, -1 }, { -1, -1, -1 } };
		int[] amounts = { 1000, -1000, 0, 0 };
		for (int i = 0; i < 4; i++) {
			p.writer().write(cards[i]);
			p.writer().writeByte(i);
			p.writer().writeInt(amounts[i]);
		}
		return p;
	}

	/** Deals and runs frames until the cards are in and Nặn / Lật are offered. */
	private static BetTable dealt() throws Exception {
		BetTable t = table();
		TestSupport.deliver(deal(7));
		// Bounded at 100 frames, so a deal that never finishes fails the asserts instead of
		// hanging.
		for (int i = 0; i < 100 && t.rightCommand == null; i++) TestSupport.frame();
		assertEquals("Nặn", t.leftCommand.label);
		assertEquals("Lật", t.rightCommand.label);
		return t;
	}

	private static void assertPaidOut(BetTable t, int myMoney) throws Exception {
		assertEquals("1", BaseScreen.playerById(1).title);
		assertEquals("2", BaseScreen.playerById(2).title);
		// Both seats start at 50000, and the ±1000 amounts of the deal give 51000 and 49000.
		assertEquals(51000, BaseScreen.playerById(1).seat);
		assertEquals(49000, BaseScreen.playerById(2).seat);
		assertEquals(myMoney + 1000, GameMidlet.player.seat);
		assertSame(t.resultCommand, t.leftCommand);
		Packet done = TestSupport.receive();
		while (done.command != 49) done = TestSupport.receive();
		assertEquals(3, done.reader().readByte());
		assertEquals(7, done.reader().readByte());
	}

	@Test
	public void dealtCardsFlyInOneAfterAnotherAndTheFlipPaysOut() throws Exception {
		BetTable t = table();
		TestSupport.deliver(deal(8));
		// A deal for table 8 leaves the table idle.
		assertFalse(t.playing);

		TestSupport.deliver(deal(7));
		assertTrue(t.playing);
		assertNull(t.centerCommand);
		Vector hand = t.hands[1];
		assertEquals(3, hand.size());
		assertEquals(36, ((BoardCell) hand.elementAt(0)).value);
		// Seat 1's cards start at 36, and the last card is still hidden at the screen centre when
		// the packet has been handled.
		assertEquals(0, ((BoardCell) hand.elementAt(2)).visible);
		BoardCell last = (BoardCell) hand.elementAt(2);
		assertEquals(Screen.centerX, last.x);

		int money = GameMidlet.player.seat;
		for (int i = 0; i < 100 && t.rightCommand == null; i++) TestSupport.frame();
		assertEquals(1, last.visible);
		assertEquals(last.targetX, last.x);
		assertEquals(last.targetY, last.y);
		// Each card sits half a card width to the right of the one before it.
		assertEquals(BaseScreen.cardWidth / 2, last.targetX - ((BoardCell) hand.elementAt(1)).targetX);

		TestSupport.key(-7);
		assertPaidOut(t, money);
	}

	@Test
	public void theSqueezeSpreadsTheCardsBeforeItPaysOut() throws Exception {
		BetTable t = dealt();
		int money = GameMidlet.player.seat;
		// The squeeze takes the commands away and pays nothing yet; money stays at 50000 until the
		// frames bring the result command back.
		TestSupport.key(-6);
		assertNull(t.leftCommand);
		assertEquals(50000, BaseScreen.playerById(1).seat);
		for (int i = 0; i < 40 && t.leftCommand == null; i++) TestSupport.frame();
		assertPaidOut(t, money);
	}

	@Test
	public void theHostsStartIsRefusedWithoutABet() throws Exception {
		BetTable t = table();
		t.betAmount = 0;
		t.updateStatus();
		// With no bet, key 10 opens a ConfirmDialog whose private lines are read by reflection.
		TestSupport.key(10);
		assertTrue(Screen.currentDialog instanceof ConfirmDialog);
		java.lang.reflect.Field lines = ConfirmDialog.class.getDeclaredField("lines");
		lines.setAccessible(true);
		assertEquals("Bạn chưa đặt tiền cược", ((String[]) lines.get(Screen.currentDialog))[0]);
		Screen.closeDialog();

		t.betAmount = 1000;
		TestSupport.key(10);
		// Once a bet is set, the same key sends the start command 7 for room 3 and table 7.
		Packet start = TestSupport.receive();
		while (start.command != 7) start = TestSupport.receive();
		assertEquals(3, start.reader().readByte());
		assertEquals(7, start.reader().readByte());
	}
}
