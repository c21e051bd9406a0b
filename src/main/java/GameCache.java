import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of every screen and dialog: its three commands, the update, paint and key hooks, and the
 * statics the screens share (bar heights, line height, the list scroll, the background cache).
 */
public class GameCache {
	public static int lineHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight() + 2;
	public static int headerHeight = lineHeight + 2;
	public static int commandBarHeight = 15;
	public static int offsetX;
	public static int scrollY;
	public static int scrollTarget;
	public static int scrollMax;
	public static Image backgroundCache;

	public MenuItem leftCommand;
	public MenuItem centerCommand;
	public MenuItem rightCommand;
	/** Run by the fire key when there is no centre command. */
	public MenuItem focusedItem;

	/** Eases the list scroll a third of the way to its target each frame. */
	public static void updateScroll() {
		int d = scrollTarget - scrollY;
		scrollY += d / 3;
		if (d != 0 && d / 3 == 0) scrollY = scrollTarget;
	}

	/** Called each frame before update. */
	public void handleInput() {
	}

	public void update() {
		onUpdate();
		updateAnimation();
		onTick();
		updateStatus();
	}

	public void onUpdate() {
	}

	public void updateAnimation() {
	}

	public void onTick() {
	}

	public void updateStatus() {
	}

	public void paint(Graphics g) {
		paintCommands(g);
	}

	/** The command bar with the labels of the three commands. */
	public void paintCommands(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, Screen.width, Screen.height);
		Screen.theme.drawMenuBar(g);
		MenuItem center = centerCommand != null ? centerCommand : focusedItem;
		Screen.theme.drawCommands(g, leftCommand, center, rightCommand);
	}

	public void keyPressed(int keyCode) {
		onKey(keyCode);
	}

	public void onKey(int keyCode) {
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public void onEnter() {
	}

	/** Makes this the current screen. */
	public void open() {
		Screen.closeDialog();
		Screen.setScreen(this);
	}
}
