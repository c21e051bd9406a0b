/*
 * Follows login: RequestManager sends packet 1 with user name and password. A refusal, first byte
 * 0 and a message, keeps the form and shows a confirm dialog; an answer with first byte 1 fills
 * GameMidlet.player and opens the game list.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartPathTest {
	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	@Test
	public void loginGoesOutThroughTheSenderAndTheAnswerOpensTheGameList() throws Exception {
		RequestManager.getInstance().login("an", "pw");
		Packet sent = TestSupport.receive();
		assertEquals(1, sent.command);
		assertEquals("an", sent.reader().readUTF());
		assertEquals("pw", sent.reader().readUTF());

		Packet refused = new Packet((byte) 1);
		refused.writer().writeByte(0);
		refused.writer().writeUTF("Tên đăng nhập không hợp lệ");
		GameCache form = Screen.currentScreen;
		TestSupport.deliver(refused);
		assertSame(form, Screen.currentScreen);
		assertTrue(Screen.currentDialog instanceof ConfirmDialog);

		Packet ok = new Packet((byte) 1);
		ok.writer().writeByte(1);
		// Then come id 7, which goes into money, the name, 150000, which goes into seat, and 250
		// rank points, which make level 2.
		ok.writer().writeInt(7);
		ok.writer().writeUTF("an");
		ok.writer().writeInt(150000);
		ok.writer().writeInt(250);
		TestSupport.deliver(ok);
		assertEquals(7, GameMidlet.player.money);
		assertEquals(150000, GameMidlet.player.seat);
		assertEquals("an", GameMidlet.userName);
		assertEquals(2, GameMidlet.player.stats.level);
		assertSame(Screen.controller, Screen.currentScreen);
	}
}
