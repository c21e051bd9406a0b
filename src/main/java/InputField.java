import javax.microedition.lcdui.Graphics;

/**
 * A one-line text box: typed characters are added, the clear key or its command takes the last
 * one away. Mode 1 takes digits only.
 */
public final class InputField {
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean focused;
	public boolean enabled = true;
	public MenuItem command = new MenuItem("Xóa", new ClearChatAction(this));
	private StringBuffer text = new StringBuffer();
	private int mode;
	private int maxLength = 20;

	public final void setText(String value) {
		text.setLength(0);
		text.append(value);
	}

	public final String getText() {
		return text.toString();
	}

	public final void setInputMode(int mode) {
		this.mode = mode;
	}

	public final void setMaxLength(int max) {
		maxLength = max;
	}

	/** Clears the box and starts it with the character of the key that opened it (digits move). */
	public final void openFor(int keyCode) {
		setText("");
		if (keyCode < '0' || keyCode > '9') keyPressed(keyCode);
	}

	public final void deleteLast() {
		if (text.length() > 0) text.setLength(text.length() - 1);
	}

	public final void keyPressed(int keyCode) {
		if (!focused && !enabled) return;
		if (keyCode == 8 || keyCode == -8) {
			deleteLast();
		} else if (keyCode >= 32 && keyCode < 0xFFFF && text.length() < maxLength) {
			if (mode != 1 || (keyCode >= '0' && keyCode <= '9')) text.append((char) keyCode);
		}
	}

	public final void update() {
	}

	public final void paint(Graphics g) {
		g.setColor(focused ? 16777215 : 13421772);
		g.fillRect(x, y, width, height);
		g.setColor(0);
		g.drawRect(x, y, width, height);
		String shown = mode == 2 ? "********".substring(0, Math.min(8, text.length())) : text.toString();
		if (focused && Screen.frameCounter % 10 < 5) shown += "|";
		TextRenderer.small.drawString(g, shown, x + 3, y + 2, 0);
	}
}
