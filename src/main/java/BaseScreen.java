import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The table of every game: the seated players (static, one table at a time), the seats turned so
 * the local player sits at the bottom, ready and start, the table's menu, the turn timer and the
 * round's result.
 */
public class BaseScreen extends GameCache implements ChatTarget {
	public static byte roomId;
	public static byte tableId;
	/** One PlayerInfo per seat of the table; its money field holds the player id, -1 an empty seat. */
	public static Vector players = new Vector();
	/** Screen seat (0 left-top .. 2 bottom .. 4 right-top) of each table seat. */
	public static int[] seatIndexes = new int[5];
	public static Position[] seatPositions = new Position[5];
	/** The local player's table seat. */
	public static int mySeat;
	/** The host's id. */
	public static int hostId = -1;
	public static int turnTime;
	public static long deadline;
	public static long now;
	public static int avatarWidth = 30;
	public static int avatarHeight = 30;
	public static int cardWidth;
	public static int cardHeight;
	public static Image cursorImage;
	public static Image[] images = new Image[7];

	public int betAmount;
	public int activeSeat = -1;
	public int selectedIndex = -1;
	public int rowHeight;
	public int pauseTimer;
	public int commandDelay;
	public int revealCount;
	public int cardSpacing;
	public int state;
	public int initialState;
	public boolean playing;
	public boolean dealing;
	public boolean roundActive;
	public boolean roundOver;
	public boolean roundStarting;
	public boolean dirty;
	public boolean inGame;
	public boolean ready;
	public boolean waitingTurn;
	public boolean showingResult;
	private int resultTimer = -1;
	public Vector cards = new Vector();
	public Vector[] hands = new Vector[5];
	public BoardCell currentCard;

	public MenuItem menuCommand;
	public MenuItem readyCommand;
	public MenuItem startCommand;
	public MenuItem resultCommand;
	public MenuItem playLeftCommand;
	public MenuItem chatCommand;
	private ListPanel menu = new ListPanel();
	private Action tickAction = new TickAction(this);

	static {
		ResourceLoader.openPack("/main");
		cursorImage = ResourceLoader.getImage("cursor");
		for (int i = 0; i < images.length; i++) {
			images[i] = ResourceLoader.getImage("piece" + i);
		}
		ResourceLoader.close();
		cardWidth = Screen.width > 200 ? 30 : 20;
		cardHeight = Screen.width > 200 ? 40 : 28;
	}

	public BaseScreen() {
		for (int i = 0; i < hands.length; i++) {
			hands[i] = new Vector();
		}
		Vector items = new Vector();
		for (int i = 0; i < GameText.playerCounts.length; i++) {
			items.addElement(new MenuItem(GameText.playerCounts[i], new ChooseOptionCommand(this, i)));
		}
		items.addElement(new MenuItem("Đặt cược", new BetPromptAction(this)));
		items.addElement(new MenuItem("Mời chơi", new WaitingRoomListCommand(this)));
		items.addElement(new MenuItem("Biểu cảm", new OpenPanelAction(EmoticonMenu.getInstance().menu)));
		items.addElement(new MenuItem("Làm mới", new RefreshCommand(this)));
		items.addElement(new MenuItem("Rời bàn", new LeaveTableCommand(this)));
		menu.items = items;
		menuCommand = new MenuItem("Menu", new OpenPanelAction(menu));
		readyCommand = new MenuItem("Sẵn sàng", new ReadyAction(this));
		startCommand = new MenuItem("Bắt đầu", new ReadyAction(this));
		resultCommand = new MenuItem("Tiếp tục", new RestartAction(this));
		playLeftCommand = new MenuItem("Đánh", new PlayAction(this));
		leftCommand = menuCommand;
		focusedItem = menuCommand;
	}

	public static boolean isCurrentTable(int room, int table) {
		return room == roomId && table == tableId;
	}

	public static int indexOfPlayer(int id) {
		for (int i = 0; i < players.size(); i++) {
			if (((PlayerInfo) players.elementAt(i)).money == id) return i;
		}
		return -1;
	}

	public static PlayerInfo playerById(int id) {
		int i = indexOfPlayer(id);
		return i == -1 ? null : (PlayerInfo) players.elementAt(i);
	}

	/**
	 * Turns the seats so the local player is at the bottom (screen seat 2) and the others follow
	 * round the table; places the screen seats for the table's size.
	 */
	public static void setSeats() {
		int n = players.size();
		mySeat = Math.max(0, indexOfPlayer(GameMidlet.player.money));
		int[] order = n > 4 ? new int[] {2, 3, 4, 0, 1} : n > 2 ? new int[] {2, 3, 0, 1} : new int[] {2, 0};
		for (int i = 0; i < n; i++) {
			seatIndexes[i] = order[(i - mySeat + n) % n];
		}
		int left = avatarWidth / 2 + 4;
		int right = Screen.width - left;
		int bottom = Screen.height - GameCache.commandBarHeight - avatarHeight - 20;
		if (n > 4) {
			seatPositions[0] = new Position(left, Screen.centerY - 50);
			seatPositions[1] = new Position(left, Screen.centerY + 10);
			seatPositions[3] = new Position(right, Screen.centerY + 10);
			seatPositions[4] = new Position(right, Screen.centerY - 50);
		} else {
			seatPositions[0] = new Position(Screen.centerX, 25);
			seatPositions[1] = new Position(left, Screen.centerY - 20);
			seatPositions[3] = new Position(right, Screen.centerY - 20);
		}
		seatPositions[2] = new Position(Screen.centerX, bottom);
	}

	/** Before a round: nobody is ready, the table cards go and each player's money is kept. */
	public static void prepareRound() {
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			p.ready = false;
			p.friends.removeAllElements();
		}
		keepMoney();
		deadline = 0;
	}

	/** A round starts: each player's money now, so the rankings after it show this round's change. */
	public static void keepMoney() {
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			p.gold = p.seat;
		}
	}

	public static void notifyDealt() {
		Screen.vibrate();
	}

	/** A short notice in a bubble at the centre of the table. */
	public static void showStatus(String text) {
		SpeechBubble bubble = new SpeechBubble();
		bubble.setText(text);
		bubble.reposition(40, -1, Screen.centerX, Screen.centerY);
	}

	public final void showPlayerMessage(int id, String text) {
		int i = indexOfPlayer(id);
		if (i == -1) return;
		Position p = seatPositions[seatIndexes[i]];
		SpeechBubble bubble = new SpeechBubble();
		bubble.setText(text);
		bubble.reposition(60, seatIndexes[i], p.x, p.y);
	}

	public final void setPlayerLabel(int id, String text) {
		PlayerInfo p = playerById(id);
		if (p != null) p.title = text;
	}

	public final void showMoneyChange(int id, int amount) {
		showPlayerMessage(id, (amount >= 0 ? "+" : "") + Screen.formatMoney(amount));
	}

	public final void setRank(int id, int amount) {
		PlayerInfo p = playerById(id);
		if (p != null) p.setRank(p.getRank() + (amount > 0 ? 10 : 1));
	}

	public final void resetPlayers() {
		for (int i = 0; i < players.size(); i++) {
			((PlayerInfo) players.elementAt(i)).resetRound();
		}
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, Screen.width, Screen.height);
		Screen.theme.drawBackground(g);
	}

	/** Each seated player at their seat: name, level stars and money; the ready mark. */
	public void paintTable(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, Screen.width, Screen.height);
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			if (p.money == -1 || seatPositions[seatIndexes[i]] == null) continue;
			Position pos = seatPositions[seatIndexes[i]];
			int anchor = pos.x < Screen.centerX - 10 ? 0 : pos.x > Screen.centerX + 10 ? 1 : 2;
			int x = anchor == 0 ? 14 : anchor == 1 ? Screen.width - 2 : pos.x;
			p.paintName(g, p.shortName, x, pos.y, anchor, false);
			p.paintStars(g, x + (anchor == 1 ? -avatarWidth : avatarWidth), pos.y);
			TextRenderer.small.drawString(g, p.statusText, x, pos.y + GameCache.lineHeight, anchor);
			String mark = p.title != null ? p.title : p.money == hostId ? "Chủ bàn" : p.ready ? "Sẵn sàng" : "";
			TextRenderer.small.drawString(g, mark, x, pos.y + 2 * GameCache.lineHeight, anchor);
		}
	}

	/** A typed character opens the chat panel with it. */
	public void onKey(int keyCode) {
		ChatPanel.getInstance().open(keyCode, this);
	}

	/** Blank text is not sent; the player's own line goes to the log first. */
	public void sendChat(String text) {
		if (text.trim().equals("")) return;
		ArenaOverlay.current.addMessage(GameMidlet.player.money, text);
		RequestManager.getInstance().sendChat(roomId, tableId, text);
	}

	public void handleInput() {
		now = System.currentTimeMillis();
		checkTimers();
		if (showingResult) tickAction.run();
	}

	/** Before a round the host starts and the others ready up. */
	public void updateStatus() {
		if (playing || roundActive || showingResult) return;
		leftCommand = menuCommand;
		if (hostId == GameMidlet.player.money) {
			centerCommand = startCommand;
		} else {
			PlayerInfo me = playerById(GameMidlet.player.money);
			readyCommand.label = me != null && me.ready ? "Không s.sàng" : "Sẵn sàng";
			centerCommand = readyCommand;
		}
	}

	public void checkTimers() {
		if (deadline != 0 && now > deadline) {
			deadline = 0;
			onTimeout();
		}
	}

	public void onTimeout() {
	}

	public void onTurnStart(int id, byte seconds) {
		turnTime = seconds;
	}

	public void onTurnChange(int id) {
		activeSeat = id;
	}

	public void applyResult(byte type, byte mode, int id, int value, Vector cells) {
		PlayerInfo p = playerById(id);
		if (p != null) p.setSeat(p.seat + value);
		endRound();
	}

	/** The round is over: the result stays until the player goes on or its timer ends. */
	public final void endRound() {
		playing = false;
		roundActive = false;
		roundOver = true;
		showingResult = true;
		setTimer(this, 300);
		leftCommand = menuCommand;
		centerCommand = resultCommand;
		rightCommand = null;
		RankScreen.show();
	}

	public static void setTimer(BaseScreen screen, int frames) {
		screen.resultTimer = frames;
	}

	public final void tick() {
		if (resultTimer > 0 && --resultTimer == 0) new ReopenAction(this).run();
	}

	/** Back to the waiting table. */
	public void close() {
		roundOver = false;
		showingResult = false;
		resetPlayers();
		centerCommand = null;
		new ResetIndexAction(this).run();
		new RefreshScreenAction(this).run();
		clearState();
	}

	public void clearMessages() {
	}

	public void startRound(byte type, byte id, int bet, int size, Vector list) {
		betAmount = bet;
		playing = true;
		roundOver = false;
	}

	public void restoreState(byte seconds, byte active, int bottomCard, int k, Vector list) {
		turnTime = seconds;
		activeSeat = active;
	}

	public void onPlayerAdded(int seat, PlayerInfo player) {
		players.setElementAt(player, seat);
	}

	public void reset() {
		dealing = false;
		revealCount = 0;
	}

	protected void clearState() {
		for (int i = 0; i < hands.length; i++) {
			hands[i].removeAllElements();
		}
		cards.removeAllElements();
		playing = false;
		dealing = false;
	}

	protected void checkBet() {
		RequestManager.getInstance().startGame(roomId, tableId);
	}

	protected void submitSelection() {
	}

	public final void toggleReady() {
		if (hostId == GameMidlet.player.money) {
			checkBet();
			return;
		}
		PlayerInfo me = playerById(GameMidlet.player.money);
		RequestManager.getInstance().sendReady(roomId, tableId, me == null || !me.ready);
	}

	public void updateEffects() {
	}

	public void setActive(boolean flag) {
	}

	public void onResume() {
	}

	protected void onExit() {
	}

	public void onDestroy() {
	}

	public final void refresh() {
		Screen.refresh();
	}

	public final void clearTable() {
		clearState();
		hostId = -1;
	}

	public final void resetState() {
		playing = false;
		roundActive = false;
		roundOver = false;
		showingResult = false;
		activeSeat = -1;
		// a label from the round just left does not follow its player to the next table
		for (int i = 0; i < players.size(); i++) {
			((PlayerInfo) players.elementAt(i)).title = null;
		}
		onExit();
	}
}
