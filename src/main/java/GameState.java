/**
 * The current game: its room list title, its id, its table screen and the handler of its packets.
 */
public final class GameState {
	private static GameState instance;
	public String roomTitle = "";
	public int gameId;
	public PacketHandler handler;
	public BaseScreen screen;

	public static GameState getInstance() {
		if (instance == null) instance = new GameState();
		return instance;
	}

	/** Leaves the table: its packets are no longer taken. */
	public final void reset() {
		BaseScreen.tableId = -1;
	}
}
