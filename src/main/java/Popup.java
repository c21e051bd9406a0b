import javax.microedition.lcdui.Graphics;

/**
 * Something drawn over the screen for a while: Screen.popups holds the ones shown.
 */
public abstract class Popup {
	public final void show() {
		Screen.popups.addElement(this);
	}

	public abstract void update();

	public abstract void paint(Graphics g);
}
