import javax.microedition.lcdui.Graphics;

/**
 * GameRoom's board: 20 by 20 cells, 1 the local player's stones, 2 the opponent's. A tap on an
 * empty cell, when not waiting, places the player's stone as lastMove until it is sent.
 */
public final class Board {
	public static int lastMover;
	public static boolean moved, myTurn, waiting;
	/** The player's stone not yet sent, {x, y}; null when there is none. */
	public int[] lastMove;
	private int[][] cells = new int[20][20];
	private int cellSize = Math.min(Screen.width, Screen.height - GameCache.commandBarHeight) / 20;

	public Board() {
		moved = false;
		myTurn = false;
		waiting = false;
	}

	/** Exactly five of the player's stones in a row through lastMove. */
	public final boolean isWinningMove() {
		int[] dx = {1, 0, 1, 1};
		int[] dy = {0, 1, 1, -1};
		for (int d = 0; d < 4; d++) {
			if (1 + count(dx[d], dy[d]) + count(-dx[d], -dy[d]) == 5) return true;
		}
		return false;
	}

	/** The player's stones next to lastMove going (dx, dy). */
	private int count(int dx, int dy) {
		int n = 0;
		int x = lastMove[0] + dx;
		int y = lastMove[1] + dy;
		while (x >= 0 && x < 20 && y >= 0 && y < 20 && cells[x][y] == 1) {
			n++;
			x += dx;
			y += dy;
		}
		return n;
	}

	public final void update() {
		moved = lastMove != null;
		if (waiting || moved || !Screen.pointerReleased) return;
		int x = Screen.pointerX / cellSize;
		int y = Screen.pointerY / cellSize;
		if (x < 20 && y < 20 && cells[x][y] == 0) {
			cells[x][y] = 1;
			lastMove = new int[] {x, y};
			moved = true;
			waiting = true;
		}
	}

	public final void paint(Graphics g) {
		g.setColor(15461355);
		g.fillRect(0, 0, 20 * cellSize, 20 * cellSize);
		g.setColor(12829635);
		for (int i = 0; i <= 20; i++) {
			g.drawLine(i * cellSize, 0, i * cellSize, 20 * cellSize);
			g.drawLine(0, i * cellSize, 20 * cellSize, i * cellSize);
		}
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 20; y++) {
				if (cells[x][y] == 0) continue;
				g.setColor(cells[x][y] == 1 ? 16727871 : 2034419);
				g.fillArc(x * cellSize + 1, y * cellSize + 1, cellSize - 1, cellSize - 1, 0, 360);
			}
		}
	}

	/** The opponent's stone; the player may place his next one. */
	public final void placeOpponentMove(byte x, byte y) {
		cells[x][y] = 2;
		waiting = false;
	}
}
