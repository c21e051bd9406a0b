/*
 * Checks the raise menu of game 6. deal() seats two players and feeds a packet 20 holding the
 * table bet, the local player's bet and what he can still bet; the tests read the menu labels and
 * the bet sent back.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class XiToTest {
	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	/** A table of two, the local player in seat 1, and a hand's state: his bet and what he can still bet. */
	private static void deal(int level, int myBet, int myMax) throws Exception {
		Vector players = new Vector();
		for (int i = 0; i < 5; i++) {
			PlayerInfo p = new PlayerInfo();
			// Seat 0 holds player 50, seat 1 holds the local player, and money -1 leaves seats 2
			// to 4 empty.
			p.money = i == 0 ? 50 : i == 1 ? GameMidlet.player.money : -1;
			p.setName("p" + i);
			players.addElement(p);
		}
		BaseScreen.players = players;
		BaseScreen.roomId = 1;
		BaseScreen.tableId = 6;
		BaseScreen.setSeats();
		GameState.getInstance().screen = Screen.theme.createGameScreen(6);
		Game.instance.reset();
		Game.instance.open();
		// Room 1 and table 6, the level twice, then myBet and myMax as ints among the byte fields
		// the game reads.
		Packet p = new Packet((byte) 20);
		p.writer().writeByte(1);
		p.writer().writeByte(6);
		p.writer().writeInt(level);
		p.writer().writeInt(GameMidlet.player.money);
		p.writer().writeByte(2);
		p.writer().writeInt(level);
		p.writer().writeInt(90000);
		p.writer().writeByte(2);
		p.writer().writeByte(-1);
		p.writer().writeByte(40);
		p.writer().writeInt(myBet);
		p.writer().writeInt(myMax);
		p.writer().writeByte(2);
		p.writer().writeByte(3);
		p.writer().writeByte(51);
		TestSupport.deliver(p);
	}

	/** The raise command (left soft key) opens the bet menu; its labels. */
	private static String menu() {
		TestSupport.key(-6);
		assertSame(Screen.messageBox, Screen.currentDialog);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < Screen.messageBox.items.size(); i++) {
			sb.append(((MenuItem) Screen.messageBox.items.elementAt(i)).label).append('|');
		}
		return sb.toString();
	}

	private static int sentBet() throws Exception {
		Packet sent = TestSupport.receive();
		assertEquals(21, sent.command);
		assertEquals(1, sent.reader().readByte());
		assertEquals(6, sent.reader().readByte());
		// The amount is the table's new total bet, call included.
		return sent.reader().readInt();
	}

	@Test
	public void stateInThroughTheHandlerAndTheMenusFirstItemRaisesAllThatIsLeft() throws Exception {
		// Bet 5000 to follow, 1000 in: 4000 to follow, 99000 left, so 95000 over the call.
		deal(5000, 1000, 99000);
		assertEquals(5000, Game.getMoney(Game.instance));
		assertEquals(2, Game.instance.hands[1].size());
		assertEquals("Tố", Game.instance.leftCommand.label);
		// The first item is myMax less the call, 99000 - (5000 - 1000) = 95000, followed by its
		// half 47500, its quarter 23750 and the custom amount item.
		assertEquals("95000|47500|23750|Số khác|", menu());
		TestSupport.key(-6);
		// Raising all sends 5000 + 95000 = 100000, which becomes the table's bet.
		assertEquals(100000, sentBet());
		assertEquals(100000, Game.getMoney(Game.instance));
		assertNull(Game.instance.centerCommand);
	}

	@Test
	public void halfAndQuarterOnlyOverFiveAndTheFirstOnlyWhenPositive() throws Exception {
		deal(1000, 1000, 20);
		// With a call of 0 and 20 left, the half, 10, is over five and shown, but the quarter, 5,
		// is not. With myBet 0 and myMax 1000, the first item would be 1000 - 1000 = 0, which is
		// not positive, so only the custom item stays.
		assertEquals("20|10|Số khác|", menu());
		deal(1000, 0, 1000);
		assertEquals("Số khác|", menu());
	}

	@Test
	public void customAmountUpToWhatIsLeftOverTheCall() throws Exception {
		deal(5000, 1000, 99000);
		menu();
		// Index 3 is the custom amount item.
		Screen.messageBox.select(3);
		TestSupport.key(-6);
		assertSame(Screen.inputDialog, Screen.currentDialog);
		// Text that is not a number keeps the input open. 95001, one over what is left beyond the
		// call, brings a confirm dialog and leaves the bet at 5000.
		Screen.inputDialog.scroll.setText("abc");
		TestSupport.key(-6);
		assertSame(Screen.inputDialog, Screen.currentDialog);
		Screen.inputDialog.scroll.setText("95001");
		TestSupport.key(-6);
		assertTrue(Screen.currentDialog instanceof ConfirmDialog);
		assertEquals(5000, Game.getMoney(Game.instance));

		Screen.closeDialog();
		menu();
		Screen.messageBox.select(3);
		TestSupport.key(-6);
		Screen.inputDialog.scroll.setText("95000");
		TestSupport.key(-6);
		assertNull(Screen.currentDialog);
		assertEquals(100000, sentBet());
	}
}
