/**
 * A player's level, the points the level needs and how far into it he is.
 */
public final class LevelInfo {
	public int level;
	public int maxExp;
	public int percent;
}
