import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The Xì tố table: each seat's cards and bet. money is the bet of the table (what every player
 * follows), baseBets what each seat has put in this hand, maxBets what it can still put in. On the
 * player's turn he follows ("Theo") or raises from the bet menu ("Tố"); the bet chosen goes out at
 * once.
 */
public final class Game extends BaseScreen {
	public static Game instance;

	private int money;
	private int[] maxBets = new int[5];
	private int[] baseBets = new int[5];
	private MenuItem raiseCommand;
	private MenuItem callCommand;
	private MenuItem newGameCommand;
	private MenuItem resetCommand;

	public Game() {
		raiseCommand = new MenuItem("Tố", new BetMenu(this));
		callCommand = new MenuItem("Theo", new PlayAction(this));
		startCommand = new MenuItem("Bắt đầu", new StartAction(this));
		newGameCommand = new MenuItem("Ván mới", new NewGameAction(this));
		resetCommand = new MenuItem("Vào lại", new ResetAction(this));
	}

	static int getMoney(Game game) {
		return game.money;
	}

	/** The bet the player goes to (the table's bet to follow, more to raise): sent at once. */
	static void setMoney(Game game, int money) {
		game.money = money;
		game.sendBet();
	}

	static int[] getMaxBets(Game game) {
		return game.maxBets;
	}

	static int[] getBaseBets(Game game) {
		return game.baseBets;
	}

	static int getPlayerIndex() {
		return mySeat;
	}

	/** The host starts the hand. */
	public final void start() {
		checkBet();
	}

	/** After the result: back to the table, and the host starts again (the others ready up). */
	public final void newGame() {
		setTimer(this, -1);
		close();
		toggleReady();
	}

	/** Drops the hand shown: cards, bets and turn. */
	public final void reset() {
		super.reset();
		setTimer(this, -1);
		resetState();
		resetPlayers();
		clearState();
	}

	protected final void clearState() {
		super.clearState();
		money = 0;
		maxBets = new int[5];
		baseBets = new int[5];
	}

	/** "Theo": the bet of the table as it is. */
	protected final void submitSelection() {
		setMoney(this, money);
	}

	/** Xì tố bet: byte room, byte table, int the player's bet for the hand. */
	private void sendBet() {
		try {
			Packet p = new Packet((byte) 21);
			p.writer().writeByte(roomId);
			p.writer().writeByte(tableId);
			p.writer().writeInt(money);
			NetworkFactory.getInstance().onPacket(p);
			p.cleanup();
		} catch (Exception e) {
		}
		activeSeat = -1;
	}

	/** The hand as it stands: the bet to follow, whose turn, and per seat its bet, what it can still bet, its cards. */
	public final void onState(int level, int turnId, int[] bets, int[] maxes, Vector[] cards) {
		if (!playing) {
			// A new hand: the last one's result goes.
			setTimer(this, -1);
			close();
			Screen.closeDialog();
			prepareRound();
			startRound((byte) 0, (byte) 0, betAmount, players.size(), null);
		}
		roundActive = true;
		money = level;
		baseBets = bets;
		maxBets = maxes;
		hands = cards;
		activeSeat = turnId;
		// Each seat's bet under its name.
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			if (p.money != -1 && cards[i].size() > 0) setPlayerLabel(p.money, "Cược " + Screen.formatMoney(bets[i]));
		}
	}

	/** Someone followed (raise 0) or raised. */
	public final void onBet(int id, int raise) {
		showPlayerMessage(id, raise > 0 ? "Tố " + Screen.formatMoney(raise) : "Theo");
	}

	/** The hand is over: every card shown, each seat's gain or loss. */
	public final void onResult(int winnerId, int[] changes, Vector[] cards) {
		hands = cards;
		activeSeat = -1;
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			if (p.money == -1 || cards[i].size() == 0) continue;
			p.setSeat(p.seat + changes[i]);
			setPlayerLabel(p.money, (changes[i] >= 0 ? "+" : "") + Screen.formatMoney(changes[i]));
			showMoneyChange(p.money, changes[i]);
		}
		PlayerInfo winner = playerById(winnerId);
		if (winner != null) showStatus(winner.name + " thắng");
		endRound();
	}

	/** The player's turn: raise on the left, follow in the centre; the result: a new game. */
	public final void updateStatus() {
		if (showingResult) {
			centerCommand = newGameCommand;
			return;
		}
		super.updateStatus();
		if (!playing) {
			rightCommand = resetCommand;
			return;
		}
		boolean myTurn = activeSeat == GameMidlet.player.money;
		leftCommand = myTurn ? raiseCommand : menuCommand;
		centerCommand = myTurn ? callCommand : null;
		rightCommand = null;
	}

	public final void paint(Graphics g) {
		super.paint(g);
		paintTable(g);
		// Wide screens: the others' cards beside their names toward the middle, own cards full
		// size. Narrow ones: every hand small, above the name, the others' from the edge.
		boolean wide = Screen.width > 200;
		int w = cardWidth * 2 / 3;
		int h = cardHeight * 2 / 3;
		for (int i = 0; i < players.size() && i < hands.length; i++) {
			if (hands[i].size() == 0 || seatPositions[seatIndexes[i]] == null) continue;
			int seat = seatIndexes[i];
			Position pos = seatPositions[seat];
			boolean full = seat == 2 && wide;
			int cw = full ? cardWidth : w;
			int step = full ? Math.min(cardWidth + 2, (Screen.width - 128 - cardWidth) / 4) : wide ? Math.min(w / 2, (Screen.width / 2 - 60 - w) / 4) : w + 1;
			int width = (hands[i].size() - 1) * step + cw;
			int edge = wide ? 58 : 2;
			int left = seat == 2 ? pos.x - width / 2 : seat < 2 ? edge : Screen.width - edge - width;
			int top = seat == 2 ? pos.y - (full ? cardHeight : h) - 6 : wide ? pos.y : pos.y - h - 2;
			for (int j = 0; j < hands[i].size(); j++) {
				BoardCell c = (BoardCell) hands[i].elementAt(j);
				c.x = left + j * step + cw / 2;
				c.y = top + (full ? cardHeight : h) / 2;
				if (full) c.drawFull(g);
				else c.paintSmall(g, true);
			}
			// A red frame round the cards of the player whose turn it is.
			if (((PlayerInfo) players.elementAt(i)).money == activeSeat) {
				g.setColor(13369344);
				g.drawRect(left - 2, top - 2, width + 3, (full ? cardHeight : h) + 3);
			}
		}
		if (playing) TextRenderer.small.drawString(g, "Mức cược " + Screen.formatMoney(money), Screen.centerX, 4, 2);
		paintCommands(g);
	}
}
