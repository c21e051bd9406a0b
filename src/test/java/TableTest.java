/*
 * Drives a table screen with packets from TestSupport.state, which seats ids 5, 1 (the local
 * player), an empty seat and 9 at room 1, table 4. Covers seat order, the ready and start
 * commands, invitations, leaving and the table menu, reading client packets at the loopback
 * server.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class TableTest {
	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	/**
	 * Keeps player 9's money at 100000.
	 */
	private static Packet state(int command, int host, boolean myReady, boolean playing) throws Exception {
		return TestSupport.state(command, host, myReady, playing, 100000);
	}

	@Test
	public void joinedTableTurnsTheSeatsSoTheLocalPlayerIsAtTheBottom() throws Exception {
		GameMidlet.player.money = 1;
		GameState.getInstance().screen = Screen.theme.createGameScreen(3);
		// Command 3 is the join form of the state packet and carries one more leading byte.
		TestSupport.deliver(state(3, 5, false, false));
		BaseScreen table = GameState.getInstance().screen;
		assertSame(table, Screen.currentScreen);
		assertTrue(BaseScreen.isCurrentTable(1, 4));
		assertEquals(2000, table.betAmount);
		assertEquals(1, BaseScreen.mySeat);
		// The local player sits at server seat 1, and seatIndexes rotates the seats from there:
		// index 0 holds 1, index 1 holds 2, index 2 holds 3 and index 3 wraps to 0.
		assertEquals(2, BaseScreen.seatIndexes[1]);
		assertEquals(3, BaseScreen.seatIndexes[2]);
		assertEquals(0, BaseScreen.seatIndexes[3]);
		assertEquals(1, BaseScreen.seatIndexes[0]);
		// Player 9 is at server seat 3; id 7 is not seated, so the lookup gives null.
		assertEquals(3, BaseScreen.indexOfPlayer(9));
		assertNull(BaseScreen.playerById(7));
	}

	@Test
	public void hostStartsOthersReadyAndUnready() throws Exception {
		GameMidlet.player.money = 1;
		GameState.getInstance().screen = Screen.theme.createGameScreen(7);
		BaseScreen table = GameState.getInstance().screen;
		TestSupport.deliver(state(3, 5, false, false));
		TestSupport.frame();
		// With 5 as host, the local player gets the ready command on the left.
		assertSame(table.readyCommand, table.leftCommand);
		assertEquals("Sẵn sàng", table.readyCommand.label);
		// Running it sends 6 with true after room and table; the echoed state with myReady set
		// swaps the label.
		table.readyCommand.action.run();
		Packet ready = TestSupport.expect(6);
		ready.reader().readShort();
		assertTrue(ready.reader().readBoolean());
		TestSupport.deliver(state(4, 5, true, false));
		assertEquals("Không s.sàng", table.readyCommand.label);

		// With host 1, the local player gets the start command instead, which sends 7.
		TestSupport.deliver(state(4, 1, false, false));
		assertSame(table.startCommand, table.leftCommand);
		table.startCommand.action.run();
		TestSupport.expect(7);
		// a round the stand-in ran and ended: the result, then back to the table
		TestSupport.deliver(state(4, 1, false, true));
		TestSupport.deliver(state(4, 1, false, false));
		// When playing turns false, the result command shows; running it sends 3 for room 1, table
		// 4 and clears the centre.
		assertSame(table.resultCommand, table.centerCommand);
		table.resultCommand.action.run();
		Packet rejoin = TestSupport.expect(3);
		assertEquals(1, rejoin.reader().readByte());
		assertEquals(4, rejoin.reader().readByte());
		assertNull(table.centerCommand);
	}

	@Test
	public void invitationIsAskedOrDeclinedBySetting() throws Exception {
		Packet invite = new Packet((byte) 9);
		invite.writer().writeByte(1);
		invite.writer().writeByte(6);
		invite.writer().writeUTF("p5");
		// inviteOption 1 answers 10 with false and no dialog; 0 asks with a confirm whose left
		// command accepts.
		ConfigScreen.getInstance().inviteOption = 1;
		Screen.closeDialog();
		TestSupport.deliver(invite);
		assertNull(Screen.currentDialog);
		Packet reply = TestSupport.expect(10);
		reply.reader().readShort();
		assertFalse(reply.reader().readBoolean());

		ConfigScreen.getInstance().inviteOption = 0;
		TestSupport.deliver(invite);
		assertSame(Screen.confirmDialog, Screen.currentDialog);
		Screen.confirmDialog.leftCommand.action.run();
		reply = TestSupport.expect(10);
		// Room 1 and table 6 come as two bytes read as one short; & 255 keeps the table.
		assertEquals(6, reply.reader().readShort() & 255);
		assertTrue(reply.reader().readBoolean());
	}

	@Test
	public void leavingGoesBackToTheGridAndAsksForItsTables() throws Exception {
		GameState.getInstance().screen = Screen.theme.createGameScreen(3);
		TestSupport.deliver(state(3, 5, false, false));
		// The label set in this round must not show after leaving and joining again.
		GameState.getInstance().screen.setPlayerLabel(5, "+2.000");
		new LeaveTableCommand(GameState.getInstance().screen).run();
		assertSame(RoomListScreen.getInstance(), Screen.currentScreen);
		TestSupport.expect(5);
		// Leaving sends 5, then 2 asking for room 1's tables, and shows the grid.
		Packet tables = TestSupport.expect(2);
		tables.reader().readByte();
		assertEquals(1, tables.reader().readByte());
		// the label of the round left behind does not show at the next table
		TestSupport.deliver(state(3, 5, false, false));
		assertNull(BaseScreen.playerById(5).title);
	}

	@Test
	public void fireAndKeyFiveRunTheMenusHighlightedItem() throws Exception {
		GameState.getInstance().screen = Screen.theme.createGameScreen(3);
		TestSupport.deliver(state(3, 5, false, false));
		// After one move with -2, each of these keys runs the highlighted item: the menu closes
		// and packet 12 goes out carrying 1.
		int[] fire = {10, Canvas.KEY_NUM5};
		for (int i = 0; i < fire.length; i++) {
			GameState.getInstance().screen.menuCommand.action.run();
			TestSupport.key(-2);
			TestSupport.key(fire[i]);
			assertNull(Screen.currentDialog);
			Packet option = TestSupport.expect(12);
			option.reader().readShort();
			assertEquals(1, option.reader().readInt());
		}
	}
}
