/*
 * Holds an icon's id, flags, position and image; draw fetches the image from IconCache on first
 * use and skips drawing while none is available.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Icon {
    public short id;
    public byte flags = 0;
    public byte x;
    public byte y;
    public Image image;

    public Icon() {
    }

    public Icon(int x, int y) {
        // Coordinates are stored as bytes, so values outside -128 to 127 wrap around.
        this.x = (byte)x;
        this.y = (byte)y;
    }

    public Icon(int x, int id, int flags, Image image) {
        this.x = (byte)x;
        this.id = (short)id;
        this.flags = (byte)flags;
        this.image = image;
    }

    public final void draw(Graphics g, int x, int y, int flag) {
        if (this.image == null) {
            this.image = IconCache.getInstance().load(this);
        }
        if (this.image != null) {                
            g.drawImage(this.image, x, y, flag);
        }
    }
}
