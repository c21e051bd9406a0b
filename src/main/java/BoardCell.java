import javax.microedition.lcdui.Graphics;

/**
 * One card sprite. value 0..51 is rank value / 4 (0 = 2 .. 12 = A) and suit value % 4 (spade,
 * club, diamond, heart); -1 is a card face down. x, y is the card's centre; step() moves it
 * toward its target.
 */
public final class BoardCell {
	private static final String[] RANKS = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};
	private static final String[] SUITS = {"\u2660", "\u2663", "\u2666", "\u2665"};
	public byte value;
	public byte group;
	public boolean selected;
	public boolean flying;
	public int visible;
	public int x;
	public int y;
	public int targetX;
	public int targetY;
	public int startX;
	public int startY;
	public int position = -1;
	/** -1: the card is (re)placed at its start and flies to its target as it is painted. */
	public int state;

	public BoardCell(byte value) {
		this.value = value;
	}

	public BoardCell(byte value, boolean flying) {
		this.value = value;
		this.flying = flying;
	}

	public final int getState() {
		return state;
	}

	public static String rankName(int value) {
		return RANKS[value / 4];
	}

	/** A step of half the way (at least a pixel) toward the target; -1 once it is there. */
	public final int step() {
		if (x == targetX && y == targetY) return -1;
		int dx = targetX - x;
		int dy = targetY - y;
		x += dx / 2 != 0 ? dx / 2 : dx;
		y += dy / 2 != 0 ? dy / 2 : dy;
		return 0;
	}

	/** A table card: placed at its start when marked so, then moving to its target. */
	public final void paint(Graphics g) {
		if (state == -1) {
			x = startX;
			y = startY;
			state = 0;
		}
		step();
		drawSmall(g);
	}

	private void draw(Graphics g, int w, int h, int shown, boolean faceUp) {
		int left = x - w / 2;
		int top = y - h / 2;
		g.setColor(selected ? 16776960 : 0);
		g.drawRect(left, top, shown, h);
		if (value == -1 || !faceUp) {
			g.setColor(3364300);
			g.fillRect(left + 1, top + 1, shown - 1, h - 1);
			return;
		}
		g.setColor(16777215);
		g.fillRect(left + 1, top + 1, shown - 1, h - 1);
		g.setColor(value % 4 >= 2 ? 13369344 : 0);
		g.drawString(rankName(value) + SUITS[value % 4], left + 2, top + 1, Graphics.TOP | Graphics.LEFT);
	}

	public final void drawFull(Graphics g) {
		draw(g, BaseScreen.cardWidth, BaseScreen.cardHeight, BaseScreen.cardWidth, true);
	}

	public final void drawHalf(Graphics g) {
		draw(g, BaseScreen.cardWidth, BaseScreen.cardHeight, BaseScreen.cardWidth / 2, true);
	}

	public final void drawNarrow(Graphics g) {
		draw(g, BaseScreen.cardWidth, BaseScreen.cardHeight, 13, true);
	}

	public final void drawSmall(Graphics g) {
		paintSmall(g, true);
	}

	public final void paintSmall(Graphics g, boolean faceUp) {
		draw(g, BaseScreen.cardWidth * 2 / 3, BaseScreen.cardHeight * 2 / 3, BaseScreen.cardWidth * 2 / 3, faceUp);
	}
}
