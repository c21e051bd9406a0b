import javax.microedition.lcdui.Graphics;

/**
 * A text box over the screen with up to three commands: the confirm question, a message with OK,
 * or the wait notice with none.
 */
public final class ConfirmDialog extends GameCache {
	private String[] lines = new String[0];

	public final void show(String text, MenuItem left, MenuItem center, MenuItem right) {
		lines = TextRenderer.normal.splitLines(text, Screen.width - 40);
		leftCommand = left;
		centerCommand = center;
		rightCommand = right;
	}

	public final void hide() {
		if (Screen.currentDialog == this) Screen.closeDialog();
	}

	public final void paint(Graphics g) {
		Screen.theme.drawList(g, 8, Screen.height - 77 - GameCache.commandBarHeight, Screen.width - 16, 69, lines);
		super.paint(g);
	}
}
