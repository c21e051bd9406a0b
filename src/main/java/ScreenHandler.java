import javax.microedition.lcdui.Graphics;

/**
 * What ScaledCanvas hands its paint, key and pointer events to.
 */
public interface ScreenHandler {
	public abstract void paint(Graphics g);

	public abstract void keyPressed(int keyCode);

	public abstract void keyReleased(int keyCode);

	public abstract void pointerPressed(int x, int y);

	public abstract void pointerDragged(int x, int y);

	public abstract void pointerReleased(int x, int y);
}
