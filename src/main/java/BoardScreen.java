/*
 * Runs a five-in-a-row match on a 20 by 20 board and draws it. The board array holds -1 for empty
 * or a side value: startGame clears it, placeMove writes the local player's stone and sends it
 * through RequestManager, and applyMove writes moves passed in by callers. Keys and taps move the
 * cursor, and each cursor change sets a camera target (boardX, boardY). updateAnimation eases camX
 * and camY toward that target every frame, and paint draws from them. Turn and timer state sit in
 * shared fields such as activeSeat, deadline and turnTime, with GameMidlet.player.money marking
 * the local side.
 */
import javax.microedition.lcdui.Graphics;

public final class BoardScreen extends BaseScreen implements ChatTarget {
    public static BoardScreen instance;
    private MenuItem menu;
    /**
     * Image indices per zoom level, indexed by zoomLevel: column 0 for the local player's stones,
     * column 1 for the opponent's.
     */
    private int[][] pieceImages = new int[][] {{0, 1}, {3, 4}, {5, 6}};

    /**
     * Camera target in board pixels that centres the cursor; it may be negative or past maxScroll,
     * because only the camera itself is clamped.
     */
    private int boardX;
    private int boardY;

    /**
     * Per-frame step in sixteenths of a pixel, four times the remaining gap to the target.
     */
    private int velX;
    private int velY;

    /**
     * Sub-pixel carry in sixteenths, kept in 0..15 after each frame.
     */
    private int fracX;
    private int fracY;

    /**
     * Camera position used by paint and by tap mapping; clamped to 0..maxScroll whenever it moves.
     */
    private int camX;
    private int camY;

    /**
     * Largest camera offset: board size minus view size, 0 when the board fits.
     */
    private int maxScrollX;
    private int maxScrollY;

    /**
     * Indexed [x][y]; -1 is empty, otherwise the side value of the stone's owner.
     */
    private int[][] board;

    /**
     * Only ever counted down toward 0 here.
     */
    private int moveTimer;

    private int cursorX;
    private int cursorY;

    /**
     * First cell of the winning line, or -1 when there is none; paint draws four steps of winDir
     * from it.
     */
    private int winStartX;
    private int winStartY;

    /**
     * Step per cell along the win line, each -1, 0 or 1.
     */
    private int winDirX;
    private int winDirY;

    /**
     * Horizontal centring gap when the screen is wider than the board plus 20, otherwise 0.
     */
    private int offsetX;

    /**
     * Viewport size and screen position, shared statically and recomputed by updateLayout.
     */
    private static int viewWidth = 0;
    private static int viewHeight;
    private static int originX;
    private static int originY;

    /**
     * Pixel size of one cell; boardPixels is 20 times it at every zoom level.
     */
    private int cellSize;
    private byte zoomLevel;
    private byte margin;
    private int boardPixels;

    public BoardScreen() {
        this.board = new int[20][20];
        this.cursorX = 10;
        this.cursorY = 10;
        this.winStartX = -1;
        this.winStartY = -1;
        this.winDirX = -1;
        this.winDirY = -1;
        this.cellSize = 24;
        this.zoomLevel = 0;
        this.margin = 2;
        this.boardPixels = 480;

        // The board is empty until the first game too.
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                this.board[i][j] = -1;
            }
        }

        // Becomes focusedItem while playing; updateAnimation sets that.
        this.menu = new MenuItem("zoom", new ZoomAction(this));

        // Must run after the size fields are set, because the layout reads boardPixels.
        this.updateLayout();
    }

    /**
     * Recomputes the viewport from the screen size and boardPixels. A board smaller than the view
     * is shown whole, centred by offsetX at origin (10 + offsetX, 25); a larger one fills the view
     * from origin 1 and scrolls. Example: width 640 at zoom 0 gives offsetX (620 - 480) / 2 = 70,
     * view 480, originX 80 and maxScrollX 0, while width 240 gives offsetX 0, view 236, originX 1
     * and maxScrollX 244.
     */
    private void updateLayout() {
        this.offsetX = ((Screen.width - 20) - this.boardPixels) / 2;
        if (this.offsetX < 0) {
            this.offsetX = 0;
        }

        viewWidth = Screen.width - 4;
        viewHeight = (Screen.height - GameCache.commandBarHeight) - 3;
        originX = 10 + this.offsetX;
        originY = 25;

        if (viewWidth > this.boardPixels) {
            viewWidth = this.boardPixels;
        } else {
            originX = 1;
        }

        if (viewHeight > this.boardPixels) {
            viewHeight = this.boardPixels;
        } else {
            originY = 1;
        }

        this.maxScrollX = this.boardPixels - viewWidth;
        this.maxScrollY = this.boardPixels - viewHeight;
    }

    /**
     * Cycles zoom 0, 1, 2, 0 with 24, 36 and 12 pixel cells. Each case sets boardPixels before
     * updateLayout, which sizes the view from it.
     */
    public final void nextZoom() {
        this.zoomLevel++;
        if (this.zoomLevel > 2) {
            this.zoomLevel = 0;
        }

        switch (this.zoomLevel) {
            case 0:
                this.cellSize = 24;
                this.boardPixels = 480;
                this.margin = 2;
                this.updateLayout();
                break;
            case 1:
                this.cellSize = 36;
                this.boardPixels = 720;
                this.margin = 3;
                this.updateLayout();
                break;
            case 2:
                this.cellSize = 12;
                this.boardPixels = 240;
                this.margin = 0;
                this.updateLayout();
        }

        // Recentres on the cursor at the new scale; the camera then eases there in
        // updateAnimation.
        this.boardX = this.cursorX * this.cellSize - (viewWidth >> 1);
        this.boardY = this.cursorY * this.cellSize - (viewHeight >> 1);
    }

    public final void onHide() {
        // Clears the shared overlay's chat lines before the base hide logic runs.
        ArenaOverlay.current.clearMessages();
        super.onHide();
    }

    public final void onShow() {
    }

    /**
     * Resets the board for a new match: side is the seat value that moves first, and time is the
     * seconds allowed per turn.
     */
    public final void startGame(int side, byte time) {
        playing = true;
        keepMoney();
        leftCommand = playLeftCommand;
        rightCommand = menuCommand;
        // The ready/start command leaves the centre to the zoom item.
        centerCommand = null;
        this.winDirY = -1;
        this.winDirX = -1;
        this.winStartY = -1;
        this.winStartX = -1;
        activeSeat = side;
        turnTime = time;
        this.cursorX = 10;
        this.cursorY = 10;
        this.boardX = this.cursorX * this.cellSize - (viewWidth >> 1);
        this.boardY = this.cursorY * this.cellSize - (viewHeight >> 1);

        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                this.board[i][j] = -1;
            }
        }

        // Deadline in milliseconds; time is a byte, so it lies at most 127 seconds ahead.
        deadline = System.currentTimeMillis() + time * 1000;

        // The status text depends on whether the first mover is the local side.
        if (side == GameMidlet.player.money) {
            showStatus("Bạn đánh trước.");
        } else {
            showStatus("Đối thủ đánh trước.");
        }
    }

    /**
     * Handles a tap first, then at most one direction key, then recentres the camera target if
     * either moved the cursor.
     */
    public final void update() {
        super.update();
        boolean changed = false;

        if (Screen.pointerReleased && Screen.isPointerIn(originX, originY, viewWidth, viewHeight)) {
            changed = true;
            // Screen to cell: add the camera offset, remove the origin and divide by the cell
            // size. Example: camX 100, tap at x 50, origin 1 and 24-pixel cells give 149 / 24 =
            // cell 6.
            int x = (this.camX + Screen.pointerX - originX) / this.cellSize;
            int y = (this.camY + Screen.pointerY - originY) / this.cellSize;
            if (x >= 0 && x < 20 && y >= 0 && y < 20) {
                // A second tap on the cursor's cell runs the play command, which places a stone
                // there.
                if (this.cursorX == x && this.cursorY == y) {
                    playLeftCommand.action.run();
                }
                this.cursorX = x;
                this.cursorY = y;
            }
        }

        // Key slots 2, 8, 4 and 6 move up, down, left and right; each branch calls clearKeys so
        // the press is handled once.
        if (Screen.keys[2]) {
            Screen.clearKeys();
            this.cursorY--;
            // Vertical moves wrap: 0 goes to 19 and 19 goes to 0.
            if (this.cursorY < 0) {
                this.cursorY = 19;
            }
            changed = true;
        } else if (Screen.keys[8]) {
            Screen.clearKeys();
            this.cursorY++;
            if (this.cursorY > 19) {
                this.cursorY = 0;
            }
            changed = true;
        } else if (Screen.keys[4]) {
            Screen.clearKeys();
            this.cursorX--;
            // Horizontal moves stop at the edge and return at once, skipping the camera retarget
            // below.
            if (this.cursorX < 0) {
                this.cursorX = 0;
                return;
            }
            changed = true;
        } else if (Screen.keys[6]) {
            Screen.clearKeys();
            this.cursorX++;
            if (this.cursorX > 19) {
                this.cursorX = 19;
                return;
            }
            changed = true;
        }

        if (changed) {
            this.boardX = this.cursorX * this.cellSize - (viewWidth >> 1);
            this.boardY = this.cursorY * this.cellSize - (viewHeight >> 1);
        }
    }

    // Checks the four lines through (x, y): exactly five stones win unless both ends are blocked.
    private boolean checkWin(int x, int y) {
        // Requires board[x][y] to hold the stone just placed, since each scan starts on it.
        int color = this.board[x][y];
        int left = x;
        boolean leftBlocked = false;
        int right = x;
        boolean rightBlocked = false;

        // left ends on the first cell of another value, or on -1 at the edge; right ends likewise,
        // or on 20, so the run length is right - left - 1.
        while (left >= 0 && this.board[left][y] == color) {
            left--;
        }

        // An end counts as blocked only when the next cell holds another stone; the board edge
        // leaves the flag false.
        if (left >= 0) {
            leftBlocked = this.board[left][y] != color && this.board[left][y] != -1;
        }

        while (right <= 19 && this.board[right][y] == color) {
            right++;
        }

        if (right <= 19) {
            rightBlocked = this.board[right][y] != color && this.board[right][y] != -1;
        }

        // A difference above 6 means six or more stones, which never wins; exactly 6 means five.
        // Example: stones on x 3..7 placed at 5 stop at 2 and 8, and 8 - 2 = 6.
        if (right - left > 6) {
            showStatus("6 quân không thắng");
        } else if (right - left == 6) {
            if (!leftBlocked || !rightBlocked) {
                // The horizontal line starts at the leftmost stone and steps right.
                this.winStartX = left + 1;
                this.winStartY = y;
                this.winDirX = 1;
                this.winDirY = 0;
                return true;
            }
            // A five blocked at both ends only reports status, then falls through to test the
            // other directions.
            showStatus("Chặn 2 đầu không thắng");
        }

        // The same test down the column; the line starts at the top stone and steps down.
        int top = y;
        boolean topBlocked = false;
        int bottom = y;
        boolean bottomBlocked = false;

        while (top >= 0 && this.board[x][top] == color) {
            top--;
        }

        if (top >= 0) {
            topBlocked = this.board[x][top] != color && this.board[x][top] != -1;
        }

        while (bottom <= 19 && this.board[x][bottom] == color) {
            bottom++;
        }

        if (bottom <= 19) {
            bottomBlocked = this.board[x][bottom] != color && this.board[x][bottom] != -1;
        }

        if (bottom - top > 6) {
            showStatus("6 quân không thắng");
        } else if (bottom - top == 6) {
            if (!topBlocked || !bottomBlocked) {
                this.winStartX = x;
                this.winStartY = top + 1;
                this.winDirX = 0;
                this.winDirY = 1;
                return true;
            }
            showStatus("Chặn 2 đầu không thắng");
        }

        left = x;
        leftBlocked = false;
        right = x;
        rightBlocked = false;
        // Diagonal where x and y change together; i counts steps so (left, y - i) stays on the
        // diagonal.
        int i = 0;

        while (left >= 0 && y - i >= 0 && this.board[left][y - i] == color) {
            left--;
            i++;
        }

        if (left >= 0 && y - i >= 0) {
            leftBlocked = this.board[left][y - i] != color && this.board[left][y - i] != -1;
        }

        i = 0;

        while (right <= 19 && y + i <= 19 && this.board[right][y + i] == color) {
            i++;
            right++;
        }

        if (right <= 19 && y + i <= 19) {
            rightBlocked = this.board[right][y + i] != color && this.board[right][y + i] != -1;
        }

        if (right - left > 6) {
            showStatus("6 quân không thắng");
        } else if (right - left == 6) {
            if (!leftBlocked || !rightBlocked) {
                // The line starts at the far stone (right - 1, y + i - 1) and steps back with both
                // x and y falling.
                this.winStartX = right - 1;
                this.winStartY = (y + i) - 1;
                this.winDirX = -1;
                this.winDirY = -1;
                return true;
            }
            showStatus("Chặn 2 đầu không thắng");
        }

        // Anti-diagonal: x rises as y falls.
        leftBlocked = false;
        rightBlocked = false;
        left = x;
        right = x;
        i = 0;

        while (left >= 0 && y + i <= 19 && this.board[left][y + i] == color) {
            left--;
            i++;
        }

        if (left >= 0 && y + i <= 19) {
            leftBlocked = this.board[left][y + i] != color && this.board[left][y + i] != -1;
        }

        i = 0;

        while (right <= 19 && y - i >= 0 && this.board[right][y - i] == color) {
            i++;
            right++;
        }

        if (right <= 19 && y - i >= 0) {
            rightBlocked = this.board[right][y - i] != color && this.board[right][y - i] != -1;
        }

        if (right - left > 6) {
            showStatus("6 quân không thắng");
        } else if (right - left == 6) {
            if (!leftBlocked || !rightBlocked) {
                // Starts at (right - 1, y - i + 1) and steps back with x falling and y rising.
                this.winStartX = right - 1;
                this.winStartY = (y - i) + 1;
                this.winDirX = -1;
                this.winDirY = 1;
                return true;
            }
            showStatus("Chặn 2 đầu không thắng");
        }

        return false;
    }

    /**
     * Places the local player's stone at the cursor, only on its turn and only on an empty cell.
     */
    public final void placeMove() {
        Screen.clearKeys();
        if (activeSeat == GameMidlet.player.money) {
            if (this.board[this.cursorX][this.cursorY] != -1) {
                return;
            }

            this.board[this.cursorX][this.cursorY] = activeSeat;
            // Clearing activeSeat stops further local moves until it is set again, as applyMove
            // does with nextTurn.
            activeSeat = -1;
            // A win sends the line's start and direction along with the cell; otherwise only the
            // cell is sent. The board is already updated in both cases.
            if (this.checkWin(this.cursorX, this.cursorY)) {
                RequestManager.getInstance().sendWinMove(
                    roomId,
                    tableId,
                    this.winStartX,
                    this.winStartY,
                    this.winDirX,
                    this.winDirY,
                    this.cursorX,
                    this.cursorY
                );
            } else {
                RequestManager.getInstance().sendMove(roomId, tableId, this.cursorX, this.cursorY);
            }
        }
    }

    /**
     * The play command places the stone at the cursor.
     */
    protected final void submitSelection() {
        this.placeMove();
    }

    /**
     * Per-frame tick: counts moveTimer down, sets the commands for the playing state, expires the
     * deadline and eases the camera.
     */
    public final void updateAnimation() {
        if (this.moveTimer > 0) {
            this.moveTimer--;
        }

        leftCommand = playLeftCommand;
        focusedItem = null;

        // Out of play only the menu command remains; in play the menu moves to the right and the
        // zoom item takes focus.
        if (!playing) {
            leftCommand = menuCommand;
            rightCommand = null;
        } else {
            rightCommand = menuCommand;
            focusedItem = this.menu;
        }

        // A deadline of 0 means no countdown is running.
        if (deadline != 0L) {
            // Once the deadline has passed it is zeroed, so the countdown stops; the shared now
            // field keeps the current time.
            now = System.currentTimeMillis();
            if (now > deadline) {
                deadline = 0L;
            }
        }

        if (this.boardX != this.camX || this.boardY != this.camY) {
            // Velocity is the gap times 4 in sixteenths, so each frame covers a quarter of the
            // gap. Example: a gap of 100 gives 400, 400 >> 4 = 25 pixels with carry 0; a gap of 1
            // gives 4 per frame, one pixel every fourth frame.
            this.velX = (this.boardX - this.camX) << 2;
            this.velY = (this.boardY - this.camY) << 2;
            this.fracX = this.fracX + this.velX;
            // The shift and mask split the sum into whole pixels and a 0..15 carry, flooring
            // negative sums too.
            this.camX += this.fracX >> 4;
            this.fracX &= 15;
            this.fracY = this.fracY + this.velY;
            this.camY += this.fracY >> 4;
            this.fracY &= 15;
            // The target can lie outside the scroll range near the board's edge; clamping holds
            // the camera at the bound while this block keeps running.
            if (this.camX > this.maxScrollX) {
                this.camX = this.maxScrollX;
            }

            if (this.camX < 0) {
                this.camX = 0;
            }

            if (this.camY > this.maxScrollY) {
                this.camY = this.maxScrollY;
            }

            if (this.camY < 0) {
                this.camY = 0;
            }
        }
    }

    /**
     * While playing, any key opens the chat panel with this screen as the ChatTarget.
     */
    public final void onKey(int keyCode) {
        if (playing) {
            ChatPanel.getInstance().open(keyCode, this);
        }
    }

    /**
     * Draws the zoom 0 grid with fixed 24-pixel cells on a 480-pixel square: a line through each
     * cell centre in both directions, plus light rules at each cell's top and at its quarter and
     * three-quarter heights.
     */
    public static void drawGrid(Graphics g) {
        g.setColor(15461355);
        g.fillRect(0, 0, 480, 480);

        for (int i = 0; i < 20; i++) {
            g.setColor(12829635);
            g.fillRect(i * 24 + 12, 0, 1, 480);
            g.fillRect(0, i * 24 + 12, 480, 1);
            g.setColor(14277119);
            g.fillRect(0, i * 24, 480, 1);
            g.fillRect(0, (i + 1) * 24 - 6, 480, 1);
            g.fillRect(0, i * 24 + 6, 480, 1);
        }
    }

    /**
     * Draws the board in board coordinates clipped above the command bar, then paintTable, the
     * frame and the commands in screen coordinates.
     */
    public final void paint(Graphics g) {
        super.paint(g);
        // Resets any translation so the clip and background are in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Screen.width, Screen.height - GameCache.commandBarHeight);
        Screen.theme.drawBackground(g);
        // Board pixel (px, py) now lands at screen (originX + px - camX, originY + py - camY), the
        // inverse of the tap mapping in update.
        g.translate(-this.camX, -this.camY);
        g.translate(originX, originY);
        g.setColor(15461355);
        g.fillRect(0, 0, 20 * this.cellSize, 20 * this.cellSize);

        for (int i = 0; i < 20; i++) {
            g.setColor(12829635);
            g.fillRect(i * this.cellSize + this.cellSize / 2, 0, 1, 20 * this.cellSize);
            g.fillRect(0, i * this.cellSize + this.cellSize / 2, 20 * this.cellSize, 1);
            g.setColor(14277119);
            g.fillRect(0, i * this.cellSize, 20 * this.cellSize, 1);
            g.fillRect(0, (i + 1) * this.cellSize - this.cellSize / 4, 20 * this.cellSize, 1);
            g.fillRect(0, i * this.cellSize + this.cellSize / 4, 20 * this.cellSize, 1);
        }

        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                if (this.board[i][j] != -1) {
                    // Anchor 3 is HCENTER | VCENTER. At zoom 0 the x is 24i + 4 + 2 + 6 = 24i +
                    // 12, the cell centre.
                    g.drawImage(
                        images[
                            this.pieceImages[this.zoomLevel][
                                this.board[i][j] == GameMidlet.player.money ? 0 : 1
                            ]
                        ],
                        i * this.cellSize + 4 + this.margin + this.cellSize / 4,
                        j * this.cellSize + 3 + this.margin + this.cellSize / 4,
                        3
                    );
                }
            }

            g.setColor(12573412);
        }

        // The line runs from the first cell's centre four steps along winDir, across all five
        // stones.
        if (this.winStartX != -1) {
            g.setColor(12723746);
            g.drawLine(
                this.winStartX * this.cellSize + this.cellSize / 2,
                this.winStartY * this.cellSize + this.cellSize / 2,
                (this.winStartX + (this.winDirX << 2)) * this.cellSize + this.cellSize / 2,
                (this.winStartY + (this.winDirY << 2)) * this.cellSize + this.cellSize / 2
            );
        }

        // The cursor colour shows whether it is the local player's turn.
        g.setColor(activeSeat == GameMidlet.player.money ? 16727871 : 2034419);
        g.drawRect(
            this.cursorX * this.cellSize - 1,
            this.cursorY * this.cellSize - 1,
            this.cellSize,
            this.cellSize
        );
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Screen.width, Screen.height);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Screen.width, Screen.height);
        // paintTable draws with the translation and clip reset to the whole screen.
        this.paintTable(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Screen.width, Screen.height);
        g.setColor(12159557);
        g.drawRect(0, 1, Screen.width - 1, Screen.height - GameCache.commandBarHeight - 1);
        g.setColor(14787657);
        g.drawRect(1, 2, Screen.width - 3, Screen.height - GameCache.commandBarHeight - 2);
        super.paintCommands(g);
    }

    /**
     * x and y must be 0..19 or the board write throws. It restarts the timer from turnTime, and
     * checkWin only sets the win line here.
     */
    public final void applyMove(int color, byte x, byte y, int nextTurn) {
        // The cursor and camera target follow the applied move.
        this.cursorX = x;
        this.cursorY = y;
        deadline = System.currentTimeMillis() + turnTime * 1000;
        // There is no occupancy check: the stone overwrites whatever the cell held.
        this.board[x][y] = color;
        activeSeat = nextTurn;
        this.checkWin(x, y);
        this.boardX = this.cursorX * this.cellSize - (viewWidth >> 1);
        this.boardY = this.cursorY * this.cellSize - (viewHeight >> 1);
    }

    /**
     * Whitespace-only text is dropped; otherwise the text is shown locally under the local
     * player's value and then sent to the table.
     */
    public final void sendChat(String text) {
        if (text.trim().equals("")) {
            return;
        }

        ArenaOverlay.current.addMessage(GameMidlet.player.money, text);
        RequestManager.getInstance().sendChat(roomId, tableId, text);
    }
}
