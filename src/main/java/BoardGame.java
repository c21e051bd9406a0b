import java.util.Vector;
public final class BoardGame extends BaseScreen {
	public static BoardGame instance;
	public static Vector pieces = new Vector();
	public int[][] board = new int[8][8];
	public int boardX, boardY, cellSize, mySide;
	public boolean waitingStart, dialogVisible;
	static void setPendingAction(BoardGame g, Action a) {}
	public final void backToLobby() {}
	public final void onTableState(byte s, byte id) {}
	public final void updatePlayer(int c, byte id) {}
	public final void onCardsDealt(byte id, byte b, byte c) {}
	public final void onPlayerMove(int i, byte id, byte b, int c) {}
	public final void startGame(int id, int s) {}
	public final void onTurnChanged(byte s) {}
	public final void onPlayerJoined(int v, byte id) {}
}
