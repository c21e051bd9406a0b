/*
 * Covers the settings ConfigScreen keeps and how they act on invitations, the level and star
 * tables in PlayerInfo, the rankings dialog after a round, and GameMidlet's HTTP requests. Packets
 * go in through TestSupport.deliver, and replies are read at the loopback server.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class SettingsTest {
	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	@Test
	public void settingsFromTheGameListMenuAreStoredAndTheInviteOptionRefusesInvitations() throws Exception {
		// The first item of the game list menu opens ConfigScreen.
		Screen.controller.open();
		((MenuItem) Screen.controller.panel.items.elementAt(0)).action.run();
		ConfigScreen config = ConfigScreen.getInstance();
		assertSame(config, Screen.currentScreen);
		// Twelve presses of '6' and then one '4' leave vibration at 9; '8' followed by '4' then
		// make inviteOption 1.
		for (int i = 0; i < 12; i++) TestSupport.key('6');
		TestSupport.key('4');
		assertEquals(9, config.vibration);
		TestSupport.key('8');
		TestSupport.key('4');
		assertEquals(1, config.inviteOption);

		Packet invite = new Packet((byte) 9);
		invite.writer().writeByte(2);
		invite.writer().writeByte(3);
		invite.writer().writeUTF("an");
		// With inviteOption 1, an invitation for room 2, table 3 is refused without a dialog:
		// reply 10 repeats room and table, then false.
		TestSupport.deliver(invite);
		Packet reply = TestSupport.receive();
		assertEquals(10, reply.command);
		assertEquals(2, reply.reader().readByte());
		assertEquals(3, reply.reader().readByte());
		assertFalse(reply.reader().readBoolean());

		TestSupport.key(-6);
		assertSame(Screen.controller, Screen.currentScreen);
		// resetInstance is handed the old screen, and the 9 still read afterwards shows the
		// setting was kept.
		ConfigScreen.resetInstance(config);
		assertEquals(9, ConfigScreen.getInstance().vibration);
	}

	@Test
	public void levelsNeedAHundredPointsMoreEachAndStarsComeEveryFourLevels() throws Exception {
		// points, level, points the level needs, percent, stars, star type
		int[][] cases = {{0, 1, 100, 0, 0, 0}, {250, 2, 200, 75, 0, 0}, {600, 4, 400, 0, 1, 0},
				{2450, 7, 700, 50, 2, 0}, {17100, 19, 1900, 0, 1, 1}, {127500, 51, 5100, 0, 4, 2}};
		// starLevels is private, so it is read by reflection.
		Field starLevels = PlayerInfo.class.getDeclaredField("starLevels");
		starLevels.setAccessible(true);
		// Level L starts at 50 * L * (L - 1) points and needs 100 * L. So 250 points is level 2,
		// which starts at 100 and needs 200, and 150 in makes 75 percent; 2450 is level 7, which
		// starts at 2100, and 350 of 700 makes 50.
		for (int i = 0; i < cases.length; i++) {
			int[] c = cases[i];
			PlayerInfo p = new PlayerInfo();
			p.setRank(c[0]);
			assertEquals(c[1], p.stats.level);
			assertEquals(c[2], p.stats.maxExp);
			assertEquals(c[3], p.stats.percent);
			byte[] stars = (byte[]) starLevels.get(p);
			assertEquals("stars at " + c[0], c[4], stars.length);
			for (int j = 0; j < stars.length; j++) assertEquals(c[5], stars[j]);
		}
		PlayerInfo p = new PlayerInfo();
		// Ten letters are cut to eight; nine stay whole.
		p.setName("abcdefghij");
		assertEquals("abcdefgh", p.shortName);
		p.setName("abcdefghi");
		assertEquals("abcdefghi", p.shortName);
	}

	@Test
	public void theRankingsListShowsAfterARoundAndOkClosesIt() throws Exception {
		// Money 1 makes the local player the id 1 that state() seats.
		GameMidlet.player.money = 1;
		BaseScreen.players.removeAllElements();
		BaseScreen table = Screen.theme.createGameScreen(7);
		GameState.getInstance().screen = table;
		TestSupport.deliver(TestSupport.state(3, 1, false, false, 100000));
		// 9's money changes before the round (a table update), then the round takes 1000 from him
		TestSupport.deliver(TestSupport.state(4, 1, false, false, 103000));
		TestSupport.deliver(TestSupport.state(4, 1, false, true, 103000));
		TestSupport.deliver(TestSupport.state(4, 1, false, false, 102000));
		// The round ending opens the rankings dialog with one row per seated player, leaving out
		// the empty seat. Player 9's pointChange is -1000, counted from 103000 before the round
		// rather than 100000 at joining; pctChange 75 matches 250 points at level 2.
		RankScreen rank = (RankScreen) Screen.currentDialog;
		assertEquals(3, rank.items.size());
		assertEquals(0, ((RankItem) rank.items.elementAt(0)).pointChange);
		RankItem last = (RankItem) rank.items.elementAt(2);
		assertEquals("p9", last.title);
		assertEquals(75, last.pctChange);
		assertEquals(-1000, last.pointChange);
		// Paints the dialog once so that drawing it is exercised.
		GameMidlet.core.paint(Image.createImage(Screen.width, Screen.height).getGraphics());
		// -6 closes it, leaving the result command in the centre.
		TestSupport.key(-6);
		assertNull(Screen.currentDialog);
		assertSame(table.resultCommand, table.centerCommand);
	}

	@Test
	public void requestsRunTheirSuccessOrFailActionAndAnEmptyUrlSaysNotConnected() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("ok".getBytes());
			ex.close();
		});
		http.start();
		// Binding port 0 and then closing it leaves a port with nothing listening, so the POST is
		// refused and the fail action runs.
		ServerSocket closed = new ServerSocket(0);
		int refused = closed.getLocalPort();
		closed.close();
		try {
			assertEquals("success", request("GET", "http://127.0.0.1:" + http.getAddress().getPort() + "/"));
			assertEquals("fail", request("POST", "http://127.0.0.1:" + refused + "/"));
		} finally {
			http.stop(0);
		}
		// An empty URL opens a confirm dialog instead of starting a request.
		GameMidlet.openUrl("");
		assertTrue(Screen.currentDialog instanceof ConfirmDialog);
	}

	/**
	 * The actions run on another thread, so the latch waits up to ten seconds and the one-element
	 * array carries which action ran.
	 */
	private static String request(String method, String url) throws Exception {
		String[] ran = new String[1];
		CountDownLatch done = new CountDownLatch(1);
		GameMidlet.startRequest(method, url, () -> {
			ran[0] = "success";
			done.countDown();
		}, () -> {
			ran[0] = "fail";
			done.countDown();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return ran[0];
	}
}
