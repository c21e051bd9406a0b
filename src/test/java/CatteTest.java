/*
 * Plays the six-card round for game 17, whose screen is FishingRoundScreen.instance. seat() opens
 * the table, and the fixture deals two players a hand. Keys and FIRE select, drag and play cards,
 * and the packets sent are compared byte for byte, command first. Incoming plays, folds and the
 * game-over packet update hands, seat piles, turns and money. The Cá nước toggle, the show of the
 * last two cards and a round with four folds are also covered.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CatteTest {
	/**
	 * The key code these tests use as fire.
	 */
	static final int FIRE = 10;
	FishingRoundScreen s;

	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	/** Me (id 1) and n - 1 others at table 1 of room 1, Catte's screen open. */
	void seat(int n) {
		GameMidlet.player.money = 1;
		Vector players = new Vector();
		for (int id = 1; id <= n; id++) {
			PlayerInfo p = new PlayerInfo();
			p.money = id;
			p.setName("p" + id);
			p.setSeat(100000);
			players.addElement(p);
		}
		BaseScreen.players = players;
		BaseScreen.roomId = 1;
		BaseScreen.tableId = 1;
		BaseScreen.hostId = 1;
		BaseScreen.setSeats();
		GameState.getInstance().screen = Screen.theme.createGameScreen(17);
		s = FishingRoundScreen.instance;
		s.open();
	}

	static Packet table(int cmd) throws Exception {
		Packet p = new Packet((byte) cmd);
		p.writer().writeByte(1);
		p.writer().writeByte(1);
		return p;
	}

	/** Command 20: 20 s turns, centre card 5, the hand, player 1 first. */
	void deal(int[] hand) throws Exception {
		Packet p = table(20);
		p.writer().writeByte(20);
		p.writer().writeByte(5);
		for (int i = 0; i < 6; i++) p.writer().writeByte(hand[i]);
		p.writer().writeInt(1);
		TestSupport.deliver(p);
	}

	/**
	 * Layout: the player's id, the card byte and the next player's id.
	 */
	static void turn(int cmd, int id, int card, int next) throws Exception {
		Packet p = table(cmd);
		p.writer().writeInt(id);
		p.writer().writeByte(card);
		p.writer().writeInt(next);
		TestSupport.deliver(p);
	}

	int[] hand() {
		int[] v = new int[s.cards.size()];
		for (int i = 0; i < v.length; i++) v[i] = ((BoardCell) s.cards.elementAt(i)).value;
		return v;
	}

	/** The payload of the next packet sent, with its command first. */
	static byte[] sent() throws Exception {
		Packet p = TestSupport.receive();
		byte[] b = new byte[1 + p.reader().available()];
		b[0] = p.command;
		p.reader().readFully(b, 1, b.length - 1);
		return b;
	}

	String center() {
		return s.centerCommand == null ? null : s.centerCommand.label;
	}

	@Before
	public void table() throws Exception {
		seat(2);
		deal(new int[] {40, 3, 17, 8, 51, 22});
	}

	@Test
	public void aRoundFromTheDispatcherThroughTheScreenToTheGameOver() throws Exception {
		// The hand is kept sorted.
		assertArrayEquals(new int[] {3, 8, 17, 22, 40, 51}, hand());
		assertEquals(1, s.activeSeat);
		assertEquals(20, BaseScreen.turnTime);
		assertEquals("Chọn bài", center());
		TestSupport.key(FIRE);
		assertEquals("Đánh", center());
		assertEquals("úp bài", s.rightCommand.label);
		TestSupport.key(FIRE);
		// The selection starts at index 2, so the card played is 17, after room and table.
		assertArrayEquals(new byte[] {21, 1, 1, 17}, sent());

		turn(21, 1, 17, 2);
		assertArrayEquals(new int[] {3, 8, 22, 40, 51}, hand());
		// A play removes the card from the hand and puts it on that player's pile.
		assertEquals(17, ((BoardCell) BaseScreen.playerById(1).friends.lastElement()).value);
		assertEquals(2, s.activeSeat);
		assertTrue(BaseScreen.deadline > System.currentTimeMillis());
		turn(49, 2, 30, 1);
		// A fold (49) shows on the pile as -1, face down.
		assertEquals(-1, ((BoardCell) BaseScreen.playerById(2).friends.lastElement()).value);
		assertEquals(1, s.activeSeat);

		Packet over = table(51);
		// Layout: winner id, amount, winner name, a count byte, then that many names; the winner's
		// 100000 becomes 101000.
		over.writer().writeInt(1);
		over.writer().writeInt(1000);
		over.writer().writeUTF("p1");
		over.writer().writeByte(1);
		over.writer().writeUTF("p2");
		TestSupport.deliver(over);
		assertEquals(101000, BaseScreen.playerById(1).seat);
		assertEquals("Tiếp tục", center());
		TestSupport.key(FIRE);
		assertTrue(Screen.currentDialog instanceof ConfirmDialog);
		assertFalse(s.roundActive);
	}

	@Test
	public void theHostTurnsCaNuocOnBeforeTheRound() throws Exception {
		s.reset();
		s.fishMode = 0;
		TestSupport.frame();
		assertEquals("Bắt đầu", center());
		assertEquals("Cá nước", s.rightCommand.label);
		TestSupport.key(-7);
		assertEquals(1, s.fishMode);
		assertEquals("Bỏ cá nước", s.rightCommand.label);
		// Key -7 toggles fishMode to 1 and sends command 64 with option 5 and the new mode 1.
		assertArrayEquals(new byte[] {64, 1, 1, 5, 1}, sent());
	}

	@Test
	public void keysMoveSelectAndDragInTheHand() throws Exception {
		TestSupport.key(Canvas.KEY_NUM4);
		assertEquals(1, s.selectedIndex);
		TestSupport.key(Canvas.KEY_NUM4);
		TestSupport.key(Canvas.KEY_NUM4);
		// NUM4 steps left and wraps: 2 → 1 → 0 → 5, and NUM6 wraps 5 back to 0.
		assertEquals(5, s.selectedIndex);
		TestSupport.key(Canvas.KEY_NUM6);
		assertEquals(0, s.selectedIndex);

		TestSupport.key(Canvas.KEY_NUM2);
		TestSupport.key(Canvas.KEY_NUM6);
		TestSupport.key(Canvas.KEY_NUM2);
		// Selecting a second card takes the play command away; deselecting it brings "Đánh" back.
		assertNull(center());
		TestSupport.key(Canvas.KEY_NUM8);
		assertFalse(((BoardCell) s.cards.elementAt(1)).selected);
		assertEquals(-1, s.dragIndex);
		assertEquals("Đánh", center());

		TestSupport.key(Canvas.KEY_NUM8);
		assertEquals(1, s.dragIndex);
		assertEquals("Sắp bài xong", center());
		for (int i = 0; i < 5; i++) TestSupport.key(Canvas.KEY_NUM6);
		assertEquals(5, s.dragIndex);
		TestSupport.key(Canvas.KEY_NUM2);
		assertEquals(-1, s.dragIndex);
		// Dragging card 8 five steps right, then dropping it with NUM2, moves it to the end.
		assertArrayEquals(new int[] {3, 17, 22, 40, 51, 8}, hand());
	}

	@Test
	public void theLastTwoCardsAreShownAndTheLastTurnedUp() throws Exception {
		s.cards.setSize(2);
		s.selectedIndex = 0;
		TestSupport.key(Canvas.KEY_NUM2);
		assertEquals("Trưng", center());
		TestSupport.key(FIRE);
		// With two cards left, the selected card 3 is shown through command 64 with option 3.
		assertArrayEquals(new byte[] {64, 1, 1, 3, 3}, sent());
		s.cards.setSize(1);
		TestSupport.frame();
		assertEquals("Xổ", center());
		TestSupport.key(FIRE);
		// With one card left, "Xổ" sends option 4 with the same card.
		assertArrayEquals(new byte[] {64, 1, 1, 4, 3}, sent());
	}

	@Test
	public void fourFoldsTurnTheLastCardsDownAndLeaveNothingToPlay() throws Exception {
		seat(3);
		deal(new int[] {0, 1, 2, 3, 4, 5});
		// Four folds by player 1 before the command 64 show packet leave the last two cards as -1,
		// so nothing can be played.
		for (int i = 0; i < 4; i++) turn(49, 1, i, 1);
		Packet show = table(64);
		show.writer().writeByte(1);
		show.writer().writeInt(1);
		TestSupport.deliver(show);
		assertArrayEquals(new int[] {-1, -1}, hand());
		TestSupport.key(Canvas.KEY_NUM2);
		assertNull(center());
	}
}
