/*
 * Checks the room grid. tables() feeds a packet 2 listing seven tables of room 1; the tests then
 * move the selection with keys and try to join each kind of table, reading the join packets at the
 * loopback server. The local player holds 100000, so table 4's 500000 is over his money.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class RoomListTest {
	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	/** The room's tables as the server sends them: 1 open, 2 full, 3 locked, 4 over the money, 5..7 open. */
	@Before
	public void tables() throws Exception {
		// A game screen is created before the list arrives, and any dialog left by an earlier test
		// is closed.
		Screen.theme.createGameScreen(3);
		Screen.closeDialog();
		GameMidlet.player.setSeat(100000);
		Packet p = new Packet((byte) 2);
		p.writer().writeByte(1);
		// Room 1 and a count of seven, then one row per table: id, players, seats, money, a locked
		// flag and one more flag.
		p.writer().writeByte(7);
		int[][] rows = {{1, 1, 4, 0, 0}, {2, 4, 4, 0, 0}, {3, 1, 4, 0, 1}, {4, 0, 4, 500000, 0}, {5, 0, 4, 0, 0}, {6, 0, 4, 0, 0}, {7, 0, 4, 0, 0}};
		for (int i = 0; i < rows.length; i++) {
			p.writer().writeByte(rows[i][0]);
			p.writer().writeByte(rows[i][1]);
			p.writer().writeByte(rows[i][2]);
			p.writer().writeInt(rows[i][3]);
			p.writer().writeBoolean(rows[i][4] == 1);
			p.writer().writeBoolean(false);
		}
		TestSupport.deliver(p);
	}

	private static RoomListScreen grid() {
		return RoomListScreen.getInstance();
	}

	@Test
	public void tablesArriveAsTheGridAndKeysMoveByCellAndRowWrapping() {
		assertSame(grid(), Screen.currentScreen);
		assertEquals(7, grid().rooms.size());
		assertEquals(0, grid().selected);
		// Keys 52, 54, 56 and 50 are KEY_NUM4, 6, 8 and 2. 4 from cell 0 wraps to 6, the last; 6
		// wraps back to 0; 8 steps by three (0, 3, 6) and wraps to 0 past the end; 2 from 0 wraps
		// to 6.
		TestSupport.key(52);
		assertEquals(6, grid().selected);
		TestSupport.key(54);
		assertEquals(0, grid().selected);
		TestSupport.key(56);
		assertEquals(3, grid().selected);
		TestSupport.key(56);
		assertEquals(6, grid().selected);
		TestSupport.key(56);
		assertEquals(0, grid().selected);
		TestSupport.key(50);
		assertEquals(6, grid().selected);
	}

	@Test
	public void joinCases() throws Exception {
		grid().selected = 1;
		// A full table gets a notice with no left command.
		grid().joinSelected();
		assertTrue(Screen.currentDialog instanceof ConfirmDialog);
		assertNull(Screen.currentDialog.leftCommand);

		grid().selected = 3;
		// A table over the money asks for confirmation, and its centre action leaves the money
		// unchanged.
		grid().joinSelected();
		assertSame(Screen.confirmDialog, Screen.currentDialog);
		assertEquals("Không", Screen.confirmDialog.rightCommand.label);
		Screen.confirmDialog.centerCommand.action.run();
		assertEquals(100000, GameMidlet.player.seat);

		grid().selected = 2;
		// A locked table asks for a password, which packet 3 sends after room 1 and table 3.
		grid().joinSelected();
		assertSame(Screen.inputDialog, Screen.currentDialog);
		Screen.inputDialog.scroll.setText("123");
		Screen.inputDialog.leftCommand.action.run();
		Packet join = TestSupport.expect(3);
		assertEquals(1, join.reader().readByte());
		assertEquals(3, join.reader().readByte());
		assertEquals("123", join.reader().readUTF());

		grid().selected = 0;
		// An open table joins at once with an empty password and shows the wait dialog.
		grid().joinSelected();
		join = TestSupport.expect(3);
		join.reader().readShort();
		assertEquals("", join.reader().readUTF());
		assertSame(Screen.waitDialog, Screen.currentDialog);
	}
}
