import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Ban Binh: the player's thirteen cards in three hands (3 front, 5 middle, 5 back), picked with the
 * keys or a tap; two picked cards are swapped, the arrangement is sent, then every player's
 * result is shown.
 */
public final class PlayTable extends BaseScreen implements Action {
	public static PlayTable instance;
	/** The thirteen cards in their order: 0-2 front, 3-7 middle, 8-12 back. */
	public Vector myCards = new Vector();
	/** Two lines per player: name and money, then the hands or the special hand. */
	public Vector resultLines = new Vector();
	public int cursor;
	public boolean submitted;

	private static final int[] ROW_START = {0, 3, 8, 13};
	private MenuItem swapCommand;
	private MenuItem selectCommand;
	private MenuItem doneCommand;

	public PlayTable() {
		swapCommand = new MenuItem("Đổi", new SwapAction(this));
		selectCommand = new MenuItem("Chọn", this);
		doneCommand = new MenuItem("Xếp xong", new PlayAction(this));
	}

	public final int selectedCount() {
		int n = 0;
		for (int i = 0; i < myCards.size(); i++) {
			if (((BoardCell) myCards.elementAt(i)).selected) n++;
		}
		return n;
	}

	private static int rowOf(int index) {
		return index < 3 ? 0 : index < 8 ? 1 : 2;
	}

	/** Where the card at index rests. */
	private static int slotX(int index) {
		int row = rowOf(index);
		int n = ROW_START[row + 1] - ROW_START[row];
		int spacing = cardWidth - 4;
		return Screen.centerX - (n - 1) * spacing / 2 + (index - ROW_START[row]) * spacing;
	}

	private static int slotY(int index) {
		int bottom = seatPositions[2].y - cardHeight / 2 - 6;
		return bottom - (2 - rowOf(index)) * (cardHeight + 4);
	}

	/** The deal: the cards fly from the centre to their places. */
	public final void deal(Vector values) {
		clearState();
		prepareRound();
		for (int i = 0; i < values.size(); i++) {
			BoardCell c = new BoardCell(((Byte) values.elementAt(i)).byteValue());
			c.x = Screen.centerX;
			c.y = Screen.centerY;
			c.targetX = slotX(i);
			c.targetY = slotY(i);
			myCards.addElement(c);
		}
		playing = true;
		roundOver = false;
		leftCommand = null;
		centerCommand = selectCommand;
		rightCommand = doneCommand;
		notifyDealt();
	}

	/** The centre command: picks or drops the card under the cursor. */
	public final void run() {
		if (submitted || cursor >= myCards.size()) return;
		BoardCell c = (BoardCell) myCards.elementAt(cursor);
		c.selected = !c.selected;
		leftCommand = selectedCount() == 2 ? swapCommand : null;
	}

	/** Sends the thirteen cards in their order. */
	protected final void submitSelection() {
		if (submitted) return;
		CardSender.instance.sendCards(myCards, roomId, tableId);
		submitted = true;
		for (int i = 0; i < myCards.size(); i++) {
			((BoardCell) myCards.elementAt(i)).selected = false;
		}
		leftCommand = null;
		centerCommand = null;
		rightCommand = null;
		showStatus("Đã xếp xong, chờ người khác");
	}

	/** Names a hand: rankNames, then four of a kind and straight flush from bonusNames. */
	public static String handName(int rank) {
		return rank < GameText.rankNames.length ? GameText.rankNames[rank] : GameText.bonusNames[rank - 3];
	}

	private static String signed(int n) {
		return n > 0 ? "+" + n : String.valueOf(n);
	}

	/** One player's result; special is -1 or a bonusNames index. */
	public final void addResult(int id, byte special, byte[] ranks, byte[] points, int money) {
		PlayerInfo p = playerById(id);
		StringBuffer sb = new StringBuffer();
		sb.append(p != null ? p.name : String.valueOf(id)).append(": ").append(money > 0 ? "+" : "").append(Screen.formatMoney(money));
		resultLines.addElement(sb.toString());
		sb = new StringBuffer();
		if (special >= 0) {
			sb.append("Mậu binh: ").append(GameText.bonusNames[special]);
		} else {
			for (int i = 0; i < 3; i++) {
				sb.append(i > 0 ? " / " : "").append(handName(ranks[i])).append('(').append(signed(points[i])).append(')');
			}
		}
		resultLines.addElement(sb.toString());
		showMoneyChange(id, money);
	}

	public final void onUpdate() {
		// SwapAction drops the left command with the two cards still picked: the swap is done.
		if (leftCommand == null && selectedCount() == 2) {
			for (int i = 0; i < myCards.size(); i++) {
				((BoardCell) myCards.elementAt(i)).selected = false;
			}
		}
		boolean[] k = Screen.keys;
		boolean left = k[4], right = k[6], up = k[2], down = k[8], fire = k[5];
		Screen.clearKeys();
		if (!playing || submitted || myCards.size() == 0) return;
		int row = rowOf(cursor);
		if (left || right) {
			cursor = (cursor + (left ? 12 : 1)) % 13;
		} else if (up || down) {
			int to = (row + (up ? 2 : 1)) % 3;
			cursor = Math.min(ROW_START[to] + cursor - ROW_START[row], ROW_START[to + 1] - 1);
		} else if (fire) {
			run();
		}
		if (Screen.pointerReleased && Screen.pointerY < Screen.height - commandBarHeight) {
			for (int i = myCards.size() - 1; i >= 0; i--) {
				BoardCell c = (BoardCell) myCards.elementAt(i);
				if (Screen.isPointerIn(c.x - cardWidth / 2, c.y - cardHeight / 2, cardWidth, cardHeight)) {
					cursor = i;
					run();
					break;
				}
			}
		}
	}

	public final void updateAnimation() {
		for (int i = 0; i < myCards.size(); i++) {
			((BoardCell) myCards.elementAt(i)).step();
		}
	}

	/** The result's "Tiếp tục" stays until the player goes on. */
	public final void updateStatus() {
		if (!showingResult) super.updateStatus();
	}

	protected final void clearState() {
		super.clearState();
		myCards.removeAllElements();
		resultLines.removeAllElements();
		cursor = 0;
		submitted = false;
	}

	public final void paint(Graphics g) {
		super.paint(g);
		paintTable(g);
		for (int i = 0; i < myCards.size(); i++) {
			BoardCell c = (BoardCell) myCards.elementAt(i);
			c.drawFull(g);
			if (c.selected) {
				// a picked card: a blue frame over its own yellow one
				g.setColor(255);
				g.drawRect(c.x - cardWidth / 2 + 1, c.y - cardHeight / 2 + 1, cardWidth - 2, cardHeight - 2);
			}
		}
		if (playing && !submitted && cursor < myCards.size()) {
			BoardCell c = (BoardCell) myCards.elementAt(cursor);
			g.setColor(16711680);
			g.drawRect(c.x - cardWidth / 2 - 2, c.y - cardHeight / 2 - 2, cardWidth + 3, cardHeight + 3);
			g.drawRect(c.x - cardWidth / 2 - 1, c.y - cardHeight / 2 - 1, cardWidth + 1, cardHeight + 1);
		}
		if (showingResult && resultLines.size() > 0) {
			int h = resultLines.size() * lineHeight;
			Screen.theme.drawFrame(g, 4, 4, Screen.width - 8, h + 4);
			for (int i = 0; i < resultLines.size(); i++) {
				TextRenderer.small.drawString(g, (String) resultLines.elementAt(i), i % 2 == 0 ? 8 : 16, 6 + i * lineHeight, 0);
			}
		}
		paintCommands(g);
	}
}
