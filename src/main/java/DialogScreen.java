/*
 * Text-input dialog that wraps a message above one InputField and binds OK to the caller's action
 * and the close command to a fresh DialogCloseAction. Keys and updates reach the field before the
 * base screen. The field is painted over the message box, below the command bar.
 */
import javax.microedition.lcdui.Graphics;

public final class DialogScreen extends GameCache {

	private String[] messageLines;
	public InputField scroll = new InputField();

	private Action okAction;
	private Action closeAction;

	public DialogScreen() {
		this.scroll.x = 16;
		this.scroll.y = Screen.height - GameCache.headerHeight - 43;
		this.scroll.width = Screen.width - 32;
		this.scroll.height = GameCache.headerHeight + 2;
		this.scroll.focused = true;
		// The centre soft key takes the field's own command, so the field handles it.
		this.centerCommand = this.scroll.command;
	}

	public void show(String text, Action ok, int flags) {
		// Clearing the text first means each call starts with an empty field, even though the same
		// dialog object is shown again and again.
		this.scroll.setText("");
		this.scroll.setInputMode(flags);
		// Lines are wrapped 40 pixels narrower than the screen so they fit inside the list box
		// drawn 8 pixels from each edge.
		this.messageLines = TextRenderer.mainFont.splitLines(text, Screen.width - 40);
		this.okAction = ok;
		this.closeAction = new DialogCloseAction(this);

		this.rightCommand = new MenuItem("Đóng", this.closeAction);
		this.leftCommand = new MenuItem("OK", this.okAction);
	}

	public void paint(Graphics g) {
		Screen.theme.drawList(g, 8, Screen.height - 77 - GameCache.commandBarHeight, Screen.width - 16, 69, this.messageLines);
		this.scroll.paint(g);
		super.paint(g);
	}

	public void keyPressed(int key) {
		this.scroll.keyPressed(key);

		super.keyPressed(key);
	}

	public void update() {
		this.scroll.update();
		super.update();
	}
}
