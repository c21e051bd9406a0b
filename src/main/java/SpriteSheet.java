/*
 * Cuts a vertical strip image into equal frames and draws one of them by index; an index outside
 * the strip draws nothing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet {
    private Image image;
    private int frameWidth;
    private int[] frameOffsets;
    private int frameHeight;
    private int imageHeight;
    private int frameCount;

    public SpriteSheet(Image image, int width, int height) {
        this.image = image;
        this.frameWidth = width;
        this.frameHeight = height;
        this.imageHeight = image.getHeight();
        // Integer division drops a partial frame: a 30-pixel strip of 9-pixel frames gives 3
        // frames.
        this.frameCount = this.imageHeight / height;
        this.frameOffsets = new int[this.frameCount];
        for (int i = 0; i < this.frameCount; ++i) {
            this.frameOffsets[i] = i * height;
        }
    }

    public final void drawFrame(int frame, int x, int y, int count, Graphics g) {
        if (frame < 0 || frame >= this.frameCount) {
            return;
        }
        // Draws without a transform at anchor 20, TOP | LEFT; count is not used.
        g.drawRegion(this.image, 0, this.frameOffsets[frame], this.frameWidth, this.frameHeight, 0, x, y, 20);
    }

    public final void drawFrameFlipped(int frame, int x, int y, int count, int flags, Graphics g) {
        if (frame < 0 || frame >= this.frameCount) {
            return;
        }
        // Here count is passed to drawRegion as the transform and flags as the anchor.
        g.drawRegion(this.image, 0, this.frameOffsets[frame], this.frameWidth, this.frameHeight, count, x, y, flags);
    }
}
