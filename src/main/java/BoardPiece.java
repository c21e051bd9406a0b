/*
 * Models one chess piece as a pixel position, a kind from 0 to 5 and a side, and draws it from one
 * of two shared sprite sheets with six rows each. A move is animated by setting targetX/targetY
 * and moving, then calling stepTowardTarget again and again. When the piece lands, that method
 * removes the first piece flagged selectable from BoardGame.pieces. For a pawn that reaches the
 * last rank for mySide, it also raises the static captureFlash. While that flag is set, draw also
 * paints a four-slot picker with a marker under slot flashFrame.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A chess piece on the board: drawing, movement and the promotion picker.
 */
public final class BoardPiece {
    private static Image blackPiece;
    private static Image whitePiece;
    private static Image blackPieceSmall;
    private static Image whitePieceSmall;
    /**
     * Sheet drawn for side 0; inactiveSheet is drawn for side 1. Every constructor call reassigns
     * both.
     */
    private static Image activeSheet;
    private static Image inactiveSheet;
    /**
     * Top-left pixel of the piece's cell; the sprite is centred at posX + size/2, posY + size/2.
     */
    int posX;
    int posY;
    int kind;
    private int side;
    int targetX;
    int targetY;
    /**
     * When a move lands, the first piece in BoardGame.pieces with this flag set is removed from
     * the list.
     */
    public boolean selectable;
    public boolean moving = false;
    /**
     * Shared by all pieces: while true, each piece of side mySide paints the promotion picker
     * after its own sprite.
     */
    public static boolean captureFlash;
    private int size;
    public static int flashFrame;

    public BoardPiece(int x, int y, int type) {
        this.posX = x;
        this.posY = y;
        // Codes 6 to 11 give side 0 and kind code - 6, while codes 0 to 5 give side 1 with the
        // code as kind; for example, 9 becomes side 0, kind 3.
        if (type > 5) {
            this.side = 0;
            type -= 6;
        } else {
            this.side = 1;
        }

        this.kind = type;
        int screenWidth = Screen.width;
        int screenHeight = Screen.height - 30;
        // The sheets are static, so each new piece switches them for every piece. Cells of 26
        // pixels or more use the large set, smaller ones the small one.
        int cellSize = Math.min(screenWidth / 9, screenHeight / 10);
        ResourceLoader.openPack("/img.on");
        if (cellSize >= 26) {
            this.size = 26;
            activeSheet = blackPiece;
            inactiveSheet = whitePiece;
        } else {
            this.size = 16;
            activeSheet = blackPieceSmall;
            inactiveSheet = whitePieceSmall;
        }

    }

    public final boolean isOwnSide() {
        return this.side == BoardGame.instance.mySide;
    }

    public final void draw(Graphics g) {
        int imgWidth = activeSheet.getWidth();
        // Each sheet holds six equal rows, one per kind, so a row is a sixth of the sheet's
        // height. The width and row height of activeSheet are used for both sides.
        int srcHeight = activeSheet.getHeight() / 6;
        Image img = this.side == 0 ? activeSheet : inactiveSheet;
        // Anchor 3 is HCENTER | VCENTER, so the sprite is centred on the middle of its cell.
        g.drawRegion(img, 0, this.kind * srcHeight, imgWidth, srcHeight, 0, this.posX + this.size / 2, this.posY + this.size / 2, 3);
        int pickerWidth = 4 * this.size;
        if (captureFlash) {
            if (this.side != BoardGame.instance.mySide) {
                return;
            }

            // picker with the four pieces a pawn can turn into
            int pickerX = Screen.width / 2 - pickerWidth / 2;
            int pickerY = (Screen.height - 3 * GameCache.lineHeight) / 2;
            g.setColor(0);
            g.fillRect(pickerX - 2, pickerY - 2, pickerWidth + 4, this.size + 4);
            g.setColor(16777215);
            g.fillRect(pickerX, pickerY, pickerWidth, this.size);

            // The slots show sheet rows 1 to 4, the kinds offered in place of the pawn.
            for(int slot = 0; slot < 4; ++slot) {
                g.drawRegion(this.side == 0 ? activeSheet : inactiveSheet, 0, srcHeight * (slot + 1), imgWidth, srcHeight, 0, pickerX + slot * this.size + this.size / 2, pickerY + this.size / 2, 3);
            }

            // flashFrame picks which slot the marker sits under; values 0 to 3 land on the four
            // slots.
            g.drawImage(Cursor.marker, pickerX + this.size / 2 + flashFrame * this.size, pickerY + srcHeight, 3);
        }

    }

    public final byte getBoardValue() {
        int boardX = BoardGame.instance.boardX;
        int boardY = BoardGame.instance.boardY;
        int cellSize = BoardGame.instance.cellSize;
        // Pixel offsets from the board origin divided by cellSize give row and column; for
        // example, posX 62 with boardX 10 and cellSize 26 gives column 2.
        return (byte) BoardGame.instance.board[(this.posY - boardY) / cellSize][(this.posX - boardX) / cellSize];
    }

    public final void stepTowardTarget() {
        if (this.moving) {
            // Both gaps are measured before the step, so the snap check below uses the previous
            // position. yDist counts upward (posY - targetY).
            int xDist = this.targetX - this.posX;
            int yDist = this.posY - this.targetY;
            Cursor.direction(xDist, yDist);
            // Each call covers about a quarter of the remaining gap: posX 0 moving toward 100
            // becomes (50 + 0) / 2 = 25, then 43.
            this.posX = ((this.posX + this.targetX) / 2 + this.posX) / 2;
            this.posY = ((this.posY + this.targetY) / 2 + this.posY) / 2;

            // The piece keeps moving until both gaps are 3 pixels or less, then snaps exactly onto
            // the target.
            if (Cursor.abs(xDist) > 3 || Cursor.abs(yDist) > 3) {
                return;
            }

            this.posX = this.targetX;
            this.posY = this.targetY;
            this.moving = false;

            for(int index = 0; index < BoardGame.pieces.size(); ++index) {
                BoardPiece piece = (BoardPiece) BoardGame.pieces.elementAt(index);
                if (piece.selectable) {
                    BoardGame.pieces.removeElement(piece);
                    break;
                }
            }

            if (this.kind != 5 && this.kind != 11) {
                return;
            }

            // a pawn on the last rank is promoted
            byte value = this.getBoardValue();
            // Board values 56 to 63 are the last rank when mySide is 0, and 0 to 7 when it is 1.
            // The check uses mySide, not this piece's side.
            if (BoardGame.instance.mySide == 0 && value >= 56 && value <= 63) {
                captureFlash = true;
            }

            if (BoardGame.instance.mySide == 1 && value >= 0 && value <= 7) {
                captureFlash = true;
            }
        }

    }

    static {
        // Class initialisation loads the four sheets once, before any constructor can copy them
        // into activeSheet and inactiveSheet.
        ResourceLoader.openPack("/red/migo");
        blackPiece = ResourceLoader.getImage("den");
        whitePiece = ResourceLoader.getImage("trang");
        blackPieceSmall = ResourceLoader.getImage("denSmall");
        whitePieceSmall = ResourceLoader.getImage("trangSmall");
        captureFlash = false;
    }
}
