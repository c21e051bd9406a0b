import javax.microedition.lcdui.Graphics;
public final class Board {
	public static int lastMover; public static boolean moved, myTurn, waiting;
	public int[] lastMove;
	public final boolean isWinningMove() { return false; }
	public final void update() {}
	public final void paint(Graphics g) {}
	public final void placeOpponentMove(byte x, byte y) {}
}
