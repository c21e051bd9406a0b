/*
 * Full-screen canvas that forwards painting, keys and pointer events to the current ScreenHandler.
 * On large touch screens it renders the handler at half resolution into an off-screen image and
 * doubles it to the display, so the game works in logical coordinates. Pointer positions are
 * divided by the same scale, and getScreenWidth and getScreenHeight report the logical size.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledCanvas extends Canvas {

	public static ScaledCanvas instance = new ScaledCanvas();
	private ScreenHandler screen;
	private int scale = 1;
	private Image buffer;
	private int[] pixels;
	private int width, height;
	private int[] scaledPixels;
	private int tileSize = 20;

	public ScaledCanvas() {
		setFullScreenMode(true);
		// Only a screen wider than 320 or taller than 360 that also has pointer events is doubled.
		// All others draw directly at scale 1.
		if ((getWidth() > 320 || getHeight() > 360) && hasPointerEvents()) {
			scale = 2;
			width = getWidth() / 2;
			height = getHeight() / 2;
			buffer = Image.createImage(width, height);
			pixels = new int[width * height];
			scaledPixels = new int[tileSize * tileSize * 4];
		}
	}

	public final void setScreen(ScreenHandler screen) {
		this.screen = screen;
	}

	protected final void paint(Graphics g) {
		if (scale == 1) screen.paint(g);
		else {
			Graphics buffG = buffer.getGraphics();
			screen.paint(buffG);

			buffer.getRGB(pixels, 0, width, 0, 0, width, height);

			// every pixel of the half-size buffer is drawn as a 2x2 block, tile by tile
			for (int y = 0; y < this.height; y += this.tileSize) {
				for (int x = 0; x < this.width; x += this.tileSize) {
					for (int j = y; j < y + this.tileSize && j < this.height; j++) {
						for (int i = x; i < x + this.tileSize && i < this.width; i++) {
							// The output row stride is 40. Source pixel (3, 1) within a tile lands
							// at 2 * 1 * 40 + 6 = 86, filling 86, 87, 126 and 127.
							int index = 2 * (j - y) * this.tileSize * 2 + 2 * (i - x);

							this.scaledPixels[index] = this.pixels[i + j * this.width];
							this.scaledPixels[index + 1] = this.pixels[i + j * this.width];
							this.scaledPixels[index + this.tileSize * 2] = this.pixels[i + j * this.width];
							this.scaledPixels[index + this.tileSize * 2 + 1] = this.pixels[i + j
									* this.width];
						}
					}

					// Each tile is drawn at twice its source position, opaque, since the alpha
					// flag is false.
					g.drawRGB(this.scaledPixels, 0, this.tileSize * 2, x * 2, y * 2, this.tileSize * 2,
							this.tileSize * 2, false);
				}
			}
		}
	}

	protected final void keyPressed(int keyCode) {
		screen.keyPressed(keyCode);
	}

	protected final void keyReleased(int keyCode) {
		screen.keyReleased(keyCode);
	}

	protected final void pointerDragged(int x, int y) {
		// Touch points are divided by the scale so handlers receive coordinates in the half-size
		// space they paint in.
		x = x / scale;
		y = y / scale;
		screen.pointerDragged(x, y);
	}

	protected final void pointerPressed(int x, int y) {
		x = x / scale;
		y = y / scale;
		screen.pointerPressed(x, y);
	}

	protected final void pointerReleased(int x, int y) {
		x = x / scale;
		y = y / scale;
		screen.pointerReleased(x, y);
	}

	public final int getScreenHeight() {
		// At scale 2 these return the buffer size, the logical area screens lay out against.
		if (scale == 1) return getHeight();
		return height;
	}

	public final int getScreenWidth() {
		if (scale == 1) return getWidth();
		return width;
	}
}
