/*
 * Abstract provider the screens draw through via Screen.theme: it paints backgrounds, bars,
 * frames, lists, icons and the splash, and supplies the update and help URLs, the game names and a
 * factory for each game's table screen. Only reset has a body, which clears the shared
 * GameCache.backgroundCache.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The theme the screens draw through (Screen.theme); GameMenuRenderer is this build's.
 */
public abstract class GameScreen {
	public abstract void drawBackground(Graphics g);

	public abstract void drawMenuBar(Graphics g);

	public abstract void drawCommands(Graphics g, MenuItem left, MenuItem center, MenuItem right);

	public abstract void drawPanel(Graphics g, int height);

	public abstract void drawFrame(Graphics g, int y, int x, int w, int h);

	public abstract void drawTitleBar(Graphics g, String title, String subtitle, String position);

	public abstract void drawTitledPanel(Graphics g, int x, int y, int w, int h, String title, String subtitle, String position);

	public abstract void drawList(Graphics g, int x, int y, int w, int h, String[] items);

	public abstract void drawOutline(Graphics g, int x, int y, int w, int h);

	public abstract void drawRoomTitle(Graphics g, int roomId);

	/**
	 * GameController passes the index in the game list as cardId and 0 as num, with large true on
	 * screens wider than 200 pixels.
	 */
	public abstract void drawGameIcon(Graphics g, int x, int y, boolean showText, boolean large, int cardId, int num);

	public abstract void drawSplash(Graphics g);

	public abstract void loadOnResources();

	public abstract String getUpdateUrl();

	public abstract String getFaqUrl();

	public abstract String[] getGameNames();

	/**
	 * Can return null; GameController then opens nothing and asks for no tables.
	 */
	public abstract BaseScreen createGameScreen(int id);

	/** Drops the cached background so it is built again. */
	public void reset() {
		GameCache.backgroundCache = null;
	}
}
