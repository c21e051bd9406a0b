/*
 * Tests chat and speech bubbles. A typed line goes out as command 8, and the same command coming
 * in is logged in ArenaOverlay and shown as a bubble at the sender's seat. SpeechBubble's
 * wrapping, placement, replacement and emoticon and action lines are checked through its private
 * fields, which field() reads by reflection.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChatTest {
	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void typedLineGoesOutAndComesBackAsABubbleAtTheSendersSeatAndInTheLog() throws Exception {
		GameMidlet.player.money = 1;
		GameState.getInstance().screen = Screen.theme.createGameScreen(3);
		BaseScreen.roomId = 1;
		BaseScreen.tableId = 2;
		PlayerInfo other = new PlayerInfo();
		other.money = 4;
		other.setName("bo");
		BaseScreen.players.removeAllElements();
		BaseScreen.players.addElement(GameMidlet.player);
		BaseScreen.players.addElement(other);
		BaseScreen.setSeats();
		GameState.getInstance().screen.open();

		// The first typed character opens the chat panel.
		TestSupport.key('h');
		assertTrue(ChatPanel.getInstance().visible);
		TestSupport.key('i');
		// A blank line sends nothing, so the first command 8 read carries "hi".
		ChatPanel.getInstance().box.setText("   ");
		ChatPanel.getInstance().chatMenu.action.run();
		ChatPanel.getInstance().box.setText("hi");
		ChatPanel.getInstance().visible = true;
		ChatPanel.getInstance().chatMenu.action.run();
		Packet sent = TestSupport.expect(8);
		// Skips a short that comes before the text.
		sent.reader().readShort();
		assertEquals("hi", sent.reader().readUTF());
		assertFalse(ChatPanel.getInstance().visible);

		Packet relayed = new Packet((byte) 8);
		relayed.writer().writeByte(1);
		relayed.writer().writeByte(2);
		relayed.writer().writeInt(4);
		relayed.writer().writeUTF("chao");
		Screen.popups.removeAllElements();
		TestSupport.deliver(relayed);
		// The sender's id 4 is looked up to prefix "bo: ".
		assertEquals("bo: chao", ArenaOverlay.current.messages.lastElement());
		SpeechBubble bubble = (SpeechBubble) Screen.popups.lastElement();
		// The bubble's kind is the seat index of the sender's place in the players list.
		assertEquals(BaseScreen.seatIndexes[1], ((Integer) field(bubble, "kind")).intValue());
	}

	@Test
	public void bubbleKeepsTheLastThreeLinesAndStaysOnScreenAboveTheBar() throws Exception {
		SpeechBubble bubble = new SpeechBubble();
		bubble.setText("mot hai ba bon nam sau bay tam chin muoi muoi mot muoi hai");
		String[] lines = (String[]) field(bubble, "lines");
		assertEquals(3, lines.length);
		// Long text is wrapped, and only the last three lines are kept.
		assertTrue(lines[2].endsWith("hai"));
		bubble.reposition(10, 2, Screen.width, Screen.height);
		int x = ((Integer) field(bubble, "x")).intValue();
		int y = ((Integer) field(bubble, "y")).intValue();
		int w = ((Integer) field(bubble, "width")).intValue();
		int h = ((Integer) field(bubble, "height")).intValue();
		assertEquals(Screen.width, x + w);
		// The bubble is pushed back to the right edge and ends 9 pixels above the command bar.
		assertEquals(Screen.height - GameCache.commandBarHeight - 9, y + h);
		SpeechBubble second = new SpeechBubble();
		second.setText("x");
		second.reposition(10, 2, 0, 0);
		// A new bubble replaces the old one in the popups.
		assertFalse(Screen.popups.contains(bubble));
		assertEquals(3, ((Integer) field(second, "x")).intValue());
		assertEquals(10, ((Integer) field(second, "y")).intValue());
	}

	@Test
	public void emoticonAndActionLines() throws Exception {
		SpeechBubble bubble = new SpeechBubble();
		bubble.setText(GameText.emoticons[2]);
		assertEquals(2, ((int[]) field(bubble, "emoticonIndices"))[0]);
		bubble.setText("~" + GameText.actionNames[3]);
		// A "~" prefix marks an action line, whose index is found in GameText.actionNames.
		assertEquals(3, ((Integer) field(bubble, "actionIndex")).intValue());
		assertEquals(50, ((Integer) field(bubble, "width")).intValue());
		bubble.update();
		// One update moves the offset to x = 2.
		assertEquals(2, ((Position) field(bubble, "offset")).x);
	}
}
