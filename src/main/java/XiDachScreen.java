/**
 * This game's table: the first commit holds none of its rules, so it is the plain table
 * (seats, ready and start, menu, chat) that ArenaOverlay draws.
 */
public final class XiDachScreen {
	public static final BaseScreen instance = ArenaOverlay.current;
}
