import javax.microedition.lcdui.Graphics;

/**
 * Bầu cua: the six squares with each player's bets on them, the three dice and the money. While
 * betting is open the player moves between the squares, bets on the selected one and moves his
 * bet from one square to another; the host rolls (or the betting time ends on his client).
 */
public final class DiceTable extends BaseScreen {
	public static DiceTable instance;
	public static final String[] NAMES = { "Nai", "Bầu", "Gà", "Cá", "Cua", "Tôm" };
	/** The chip colour of each table seat. */
	private static final int[] COLORS = { 0xC81E1E, 0x1E5AC8, 0x1E9632, 0x9632B4, 0xD27800 };

	/** Chips of each table seat on each square; a chip is the table's bet. */
	public byte[][] bets = new byte[5][6];
	/** The selected square. */
	public int activeIndex;
	public boolean betting;
	/** The square whose bet is being moved; -1 none. */
	public int moveFrom = -1;
	/** The three dice (square indexes); null before the roll. */
	public byte[] dice;
	/** Each seat's winnings of the round less its stakes. */
	public int[] results = new int[5];
	private MenuItem betCommand;
	private MenuItem moveCommand;
	private MenuItem rollCommand;
	private int cellWidth;
	private int cellHeight;

	public DiceTable() {
		betCommand = new MenuItem("Đặt", new PlayAction(this));
		moveCommand = new MenuItem("Chuyển", new MoveBetAction(this));
		rollCommand = new MenuItem("Lắc", new ReadyAction(this));
		cellWidth = (Screen.width - 8) / 3;
		cellHeight = (Screen.centerY - 56) / 2;
	}

	/** Every bet off the table, the dice and the results too. */
	public final void clearBets() {
		for (int i = 0; i < bets.length; i++) {
			for (int j = 0; j < 6; j++) {
				bets[i][j] = 0;
			}
			results[i] = 0;
		}
		dice = null;
		moveFrom = -1;
	}

	/** One seat's bets changed. */
	public final void updateBets(int seat) {
		showStake(seat);
		refresh();
	}

	/** The bets of the whole table: betting opens. */
	public final void refreshBets() {
		prepareRound();
		betting = true;
		playing = true;
		roundOver = false;
		showingResult = false;
		dice = null;
		moveFrom = -1;
		for (int i = 0; i < players.size(); i++) {
			showStake(i);
		}
		refresh();
	}

	/** Seat put amount on square: it leaves his money. */
	public final void onBet(byte seat, byte square, int amount) {
		PlayerInfo p = (PlayerInfo) players.elementAt(seat);
		p.setSeat(p.seat - amount);
		if (p.money == GameMidlet.player.money) GameMidlet.player.setSeat(p.seat);
		showPlayerMessage(p.money, NAMES[square] + " " + Screen.formatMoney(amount));
	}

	/** Seat's chips on square from go to square to. */
	public final void moveBet(byte seat, byte to, byte from) {
		bets[seat][to] += bets[seat][from];
		bets[seat][from] = 0;
		PlayerInfo p = (PlayerInfo) players.elementAt(seat);
		showPlayerMessage(p.money, NAMES[from] + " > " + NAMES[to]);
		refresh();
	}

	/** The server puts the cursor on square; a move being picked ends. */
	public final void select(byte square) {
		moveFrom = -1;
		refresh();
	}

	public final void setDice(byte[] d) {
		dice = d;
	}

	/**
	 * Betting is over: each seat gets back its stake and as much again for every die showing the
	 * square, and loses the stakes on the other squares.
	 */
	public final void showResult() {
		betting = false;
		deadline = 0;
		for (int i = 0; i < players.size(); i++) {
			results[i] = 0;
			boolean bet = false;
			for (int j = 0; j < 6; j++) {
				int stake = bets[i][j] * betAmount;
				int k = 0;
				for (int d = 0; d < dice.length; d++) {
					if (dice[d] == j) k++;
				}
				results[i] += k > 0 ? stake * k : -stake;
				bet |= stake > 0;
			}
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			if (bet) {
				setPlayerLabel(p.money, (results[i] >= 0 ? "+" : "") + Screen.formatMoney(results[i]));
				showMoneyChange(p.money, results[i]);
			}
		}
	}

	/** Betting closes in seconds. */
	public final void handleAction(byte seconds) {
		deadline = System.currentTimeMillis() + seconds * 1000;
	}

	/** Every seat's money, in players order, after the roll: the round is over. */
	public final void setMoney(int[] list) {
		for (int i = 0; i < list.length; i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			if (p.money == -1) continue;
			p.setSeat(list[i]);
			if (p.money == GameMidlet.player.money) GameMidlet.player.setSeat(list[i]);
		}
		endRound();
	}

	/** The seat's label shows its stakes. */
	private void showStake(int seat) {
		int stake = 0;
		for (int j = 0; j < 6; j++) {
			stake += bets[seat][j] * betAmount;
		}
		PlayerInfo p = (PlayerInfo) players.elementAt(seat);
		setPlayerLabel(p.money, stake > 0 ? "Cược " + Screen.formatMoney(stake) : null);
	}

	/** The host's client rolls when the betting time is over. */
	public final void onTimeout() {
		if (betting && hostId == GameMidlet.player.money) checkBet();
	}

	/** Bet one chip on the selected square. */
	protected final void submitSelection() {
		if (betting) PacketSender2.instance.sendThreeBytes(roomId, tableId, (byte) activeIndex);
	}

	/** First the square to move from (it must hold my bet), then the one to move to. */
	public final void pickMove() {
		if (!betting) return;
		if (moveFrom == -1) {
			if (bets[mySeat][activeIndex] > 0) moveFrom = activeIndex;
		} else if (moveFrom == activeIndex) {
			moveFrom = -1;
		} else {
			GameRequestSender.instance.sendFour(roomId, tableId, (byte) activeIndex, (byte) moveFrom);
		}
	}

	public final void onUpdate() {
		if (betting && Screen.keys[4]) activeIndex = (activeIndex + 5) % 6;
		else if (betting && Screen.keys[6]) activeIndex = (activeIndex + 1) % 6;
		else if (betting && (Screen.keys[2] || Screen.keys[8])) activeIndex = (activeIndex + 3) % 6;
		Screen.clearKeys();
		if (!betting) return;
		if (Screen.pointerReleased) {
			for (int k = 0; k < 6; k++) {
				if (!Screen.isPointerIn(cellX(k), cellY(k), cellWidth, cellHeight)) continue;
				// Tapping the selected square bets on it; while a move is picked a tap is its target.
				boolean again = k == activeIndex;
				activeIndex = k;
				if (moveFrom != -1) pickMove();
				else if (again) submitSelection();
			}
		}
	}

	public final void updateStatus() {
		if (!betting) {
			if (!showingResult) super.updateStatus();
			if (rightCommand == moveCommand) rightCommand = null;
			return;
		}
		leftCommand = hostId == GameMidlet.player.money ? rollCommand : menuCommand;
		centerCommand = betCommand;
		rightCommand = moveCommand;
		moveCommand.label = moveFrom == -1 ? "Chuyển" : "Đến đây";
	}

	protected final void clearState() {
		super.clearState();
		clearBets();
		betting = false;
		rightCommand = null;
	}

	private int cellX(int k) {
		return 4 + k % 3 * cellWidth;
	}

	private int cellY(int k) {
		return 4 + k / 3 * cellHeight;
	}

	public final void paint(Graphics g) {
		super.paint(g);
		for (int k = 0; k < 6; k++) {
			int x = cellX(k);
			int y = cellY(k);
			boolean won = false;
			for (int d = 0; dice != null && d < dice.length; d++) {
				won |= dice[d] == k;
			}
			g.setColor(won ? 0xFFC830 : 0xFFF0C0);
			g.fillRect(x, y, cellWidth - 2, cellHeight - 2);
			g.setColor(betting && k == moveFrom ? 0x0050FF : betting && k == activeIndex ? 0xFF0000 : 0x806040);
			g.drawRect(x, y, cellWidth - 3, cellHeight - 3);
			if (betting && (k == activeIndex || k == moveFrom)) g.drawRect(x + 1, y + 1, cellWidth - 5, cellHeight - 5);
			TextRenderer.small.drawString(g, NAMES[k], x + 4, y + 2, 0);
			int cx = x + 10;
			for (int i = 0; i < players.size(); i++) {
				if (bets[i][k] <= 0) continue;
				paintChip(g, i, cx, y + cellHeight - 12, String.valueOf(bets[i][k]));
				cx += 15;
			}
		}
		int size = 26;
		int y = cellY(6) + 8;
		for (int d = 0; d < 3; d++) {
			int x = Screen.centerX - size * 3 / 2 - 6 + d * (size + 6);
			g.setColor(0xFFFFFF);
			g.fillRect(x, y, size, size);
			g.setColor(0);
			g.drawRect(x, y, size - 1, size - 1);
			TextRenderer.small.drawString(g, dice == null ? "?" : NAMES[dice[d]], x + size / 2, y + 6, 2);
		}
		String status = "";
		if (betting) {
			status = moveFrom != -1 ? "Chọn ô để chuyển" : deadline != 0 ? "Đặt cược: " + ((deadline - System.currentTimeMillis()) / 1000 + 1) + "s" : "Đặt cược";
		} else if (dice != null) {
			status = results[mySeat] > 0 ? "Thắng +" + Screen.formatMoney(results[mySeat]) : results[mySeat] < 0 ? "Thua " + Screen.formatMoney(results[mySeat]) : "";
		}
		TextRenderer.small.drawString(g, status, Screen.centerX, y + size + 4, 2);
		paintTable(g);
		for (int i = 0; i < players.size(); i++) {
			Position pos = seatPositions[seatIndexes[i]];
			if (((PlayerInfo) players.elementAt(i)).money == -1 || pos == null) continue;
			int x = pos.x < Screen.centerX - 10 ? 70 : pos.x > Screen.centerX + 10 ? Screen.width - 70 : pos.x - 45;
			paintChip(g, i, x, pos.y + 7, "");
		}
		paintCommands(g);
	}

	/** A chip in the seat's colour centred at x, y. */
	private static void paintChip(Graphics g, int seat, int x, int y, String text) {
		g.setColor(COLORS[seat % COLORS.length]);
		g.fillArc(x - 7, y - 7, 14, 14, 0, 360);
		TextRenderer.normal.drawString(g, text, x, y - 6, 2);
	}
}
