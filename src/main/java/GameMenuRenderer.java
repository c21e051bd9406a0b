/*
 * Supplies one visual theme to the rest of the program. A static initializer loads every image and
 * sprite sheet from one resource pack and builds a tiled menu bar sized to the screen. The
 * instance methods paint backgrounds, bars, panels, buttons, icons and titles from those images
 * and fixed colours. Screen size drives several choices: widths over 200 pick the taller bar, the
 * larger table image and the first set of number images, and heights over 200 pick the larger
 * logo. A full-screen background is cached in GameCache.backgroundCache and rebuilt only when that
 * field is null. createGameScreen turns a menu id into a game by setting shared GameState and
 * RoomListScreen values and returning that game's screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Theme renderer: images, colours, texts and game screens of this build.
 */
public final class GameMenuRenderer extends GameScreen {
    public static Image tableImage;
    public static Image smallTableImage;
    /**
     * Six number images, filled by the static block from n0..n5 on screens wider than 200 pixels
     * and from n6..n11 otherwise.
     */
    public static Image[] numberImages = new Image[6];
    private static Image logoOnImage;
    private static Image logoNtImage;
    private static String[] menuTitles = new String[]{"Tiến lên", "Phỏm", "Caro", "Cờ tướng", "Xì dách", "Cào", "Binh", "Xì tố", "Bầu cua", "Catte", "Cờ vua", "Domino"};
    private static Image smallLogo;
    private static Image menuBarImage;
    private static Image bgImage;
    private static Image tileImage;
    private static Image[] chatIcons = new Image[2];
    private static SpriteSheet checkBox;
    private static SpriteSheet bigIcon;
    private static SpriteSheet smallIcon;
    private static SpriteSheet bigPlayIcon;
    private static SpriteSheet smallPlayIcon;
    /**
     * 24 on screens wider than 200 pixels, 15 otherwise; it sizes the bar image and places the
     * command and footer text relative to the bar.
     */
    private static int menuBarHeight;
    private static Image[] checkImages = new Image[2];
    private int[] penaltyScores = {26248, 799556, 799556, 1303523, 3647690, 7851246, 638706};

    static {
        // All images in this block are loaded between this openPack and the ResourceLoader.close
        // call that ends the block.
        ResourceLoader.openPack("/red/on.red");
        // The numbers are frame width and height in pixels: 48 for the big icon sheets, 40 for the
        // small ones and 12 for the check sheet.
        bigIcon = new SpriteSheet(ResourceLoader.getImage("iconbig"), 48, 48);
        smallIcon = new SpriteSheet(ResourceLoader.getImage("iconsmall"), 40, 40);
        bigPlayIcon = new SpriteSheet(ResourceLoader.getImage("playGamebig"), 48, 48);
        smallPlayIcon = new SpriteSheet(ResourceLoader.getImage("playGamesmall"), 40, 40);
        bgImage = ResourceLoader.getImage("bg");
        checkBox = new SpriteSheet(ResourceLoader.getImage("check"), 12, 12);
        chatIcons[0] = ResourceLoader.getImage("tinnhan");
        chatIcons[1] = ResourceLoader.getImage("tinnhanmo");
        tileImage = ResourceLoader.getImage("tile1");
        checkImages[0] = ResourceLoader.getImage("check1");
        checkImages[1] = ResourceLoader.getImage("ovuong");
        logoOnImage = ResourceLoader.getImage("logoOn");
        logoNtImage = ResourceLoader.getImage("logoNT");
        if (Screen.height > 200) {
            smallLogo = ResourceLoader.getImage("GoMobi");
        } else {
            smallLogo = ResourceLoader.getImage("logoSmall");
        }

        Image smallBarImage;
        if (Screen.width > 200) {
            menuBarHeight = 24;
            smallBarImage = ResourceLoader.getImage("tileMenuBar1");
            tableImage = ResourceLoader.getImage("t");
        } else {
            menuBarHeight = 15;
            tableImage = ResourceLoader.getImage("t0");
            smallBarImage = ResourceLoader.getImage("tileMenuBar2");
        }

        // The bar image is 12 pixels wider than the screen so the last whole 12-pixel tile fits.
        // The loop draws width / 12 + 1 tiles, for example 21 tiles covering 252 pixels on a
        // 240-pixel screen.
        menuBarImage = Image.createImage(Screen.width + 12, menuBarHeight);
        Graphics g = menuBarImage.getGraphics();

        for(int i = 0; i < Screen.width / 12 + 1; ++i) {
            g.drawImage(smallBarImage, i * 12, 0, 0);
        }

        // Always the t0 image, whatever the screen width.
        smallTableImage = ResourceLoader.getImage("t0");

        if (Screen.width > 200) {
            for(int i = 0; i < numberImages.length; ++i) {
                numberImages[i] = ResourceLoader.getImage(new StringBuffer("n").append(i).toString());
            }
        } else {
            for(int i = 0; i < numberImages.length; ++i) {
                numberImages[i] = ResourceLoader.getImage(new StringBuffer("n").append(i + 6).toString());
            }
        }

        ResourceLoader.close();
    }

    public final void setServerAddress() {
        // Overwrites the connection settings held in GameMidlet with fixed values for this build,
        // including serverMode 0.
        GameMidlet.serverHost = "203.0.113.10";
        GameMidlet.serverPort = 19123;
        GameMidlet.serverMode = 0;
        GameMidlet.serverListUrl = "http://playnet.example/srvip/mini.txt";

    }

    /**
     * Null commands are skipped. All three labels share one y: height - fontHeight - bar/2 +
     * fontHeight/2, e.g. 320 - 14 - 12 + 7 = 301 with a 14-pixel font and a 24-pixel bar.
     */
    public final void drawCommands(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
        if (left != null) {
            TextRenderer.normalFont.drawString(g, left.label, 5, Screen.height - TextRenderer.normalFont.getHeight() - menuBarHeight / 2 + TextRenderer.normalFont.getHeight() / 2, 0);
        }

        if (center != null) {
            TextRenderer.normalFont.drawString(g, center.label, Screen.centerX, Screen.height - TextRenderer.normalFont.getHeight() - menuBarHeight / 2 + TextRenderer.normalFont.getHeight() / 2, 2);
        }

        if (right != null) {
            TextRenderer.normalFont.drawString(g, right.label, Screen.width - 5, Screen.height - TextRenderer.normalFont.getHeight() - menuBarHeight / 2 + TextRenderer.normalFont.getHeight() / 2, 1);
        }

    }

    public final void drawBackground(Graphics g) {
        g.setColor(13498367);
        g.fillRect(0, 0, Screen.width, Screen.height);
        // Anchor 36 is BOTTOM | LEFT, so the image's bottom-left corner sits on the screen's
        // bottom-left corner, over the plain fill.
        g.drawImage(bgImage, 0, Screen.height, 36);
    }

    public final void drawMenuBar(Graphics g) {
        // The bar image is wider than the screen, so its extra right-hand part falls off screen.
        g.drawImage(menuBarImage, 0, Screen.height - menuBarHeight, 0);
    }

    public final void drawPanel(Graphics g, int height) {
        g.setColor(14279153);
        // The outer rectangle is height + 4 tall and the inner one is inset 2 pixels, so the inner
        // fill ends at Screen.height - 35. For example, height 100 on a 320-pixel screen fills
        // rows 185 to 284.
        g.fillRect(8, Screen.height - (height + 37), Screen.width - 16, height + 4);
        g.setColor(4682453);
        g.fillRect(10, Screen.height - (height + 35), Screen.width - 20, height);
    }

    public final void drawFooter(Graphics g, String line1) {
        // line1 must not be null, since equals is called on it. An empty string hides only the
        // hotline line; the version text is still drawn.
        if (!line1.equals("")) {
            TextRenderer.normalFont.drawString(g, new StringBuffer("Hotline: ").append(line1).toString(), Screen.width - 4, 3, 1);
        }

        TextRenderer.normalFont.drawString(g, "2.2.3", Screen.width - 4, Screen.height - menuBarHeight - 13, 1);
    }

    public final void drawButton(Graphics g, boolean flag, int x, int y, int w, int h, int textX, int textY, String text) {
        g.setColor(8502230);
        // flag picks between the two fill colours.
        if (flag) {
            g.setColor(16777215);
        } else {
            g.setColor(10999790);
        }

        g.fillRect(x + 1, y + 1, w - 1, h - 1);
        g.setColor(14678);
        g.drawRect(x + 1, y + 1, w - 2, h - 2);
        // The clip is left narrowed to the button's inner area after return, so callers must reset
        // it before drawing elsewhere.
        g.setClip(x + 3, y + 1, w - 4, h - 4);
        TextRenderer.smallFont.drawString(g, text, textX, textY, 0);
    }

    public final void drawSmallLogo(Graphics g, int x, int y) {
        g.drawImage(smallLogo, x, y, 3);
    }

    public final void fillPanel(Graphics g, int x, int y, int w, int h) {
        g.setColor(14328855);
        g.fillRect(x, y, w, h);
    }

    public final void drawCachedScreen(Graphics g) {
        // The cached image is created and filled on first use, and later calls only copy it to the
        // screen. Setting the field to null makes the next call rebuild it.
        if (GameCache.backgroundCache == null) {
            GameCache.backgroundCache = Image.createImage(Screen.width, Screen.height);
            this.buildBackgroundCache();
        }

        // Resets the clip to the full screen so the whole cached image shows, whatever clip an
        // earlier draw left.
        g.setClip(0, 0, Screen.width, Screen.height);
        g.drawImage(GameCache.backgroundCache, 0, 0, 0);
    }

    /**
     * The parameter order puts y before x. The 1-pixel outline is drawn just outside the filled
     * area.
     */
    public final void drawFrame(Graphics g, int y, int x, int w, int h) {
        g.setColor(16776363);
        g.fillRect(x, y, w, h);
        g.setColor(0);
        g.drawRect(x - 1, y - 1, w + 1, h + 1);
    }

    public final void drawClippedBackground(Graphics g) {
        this.drawBackground(g);
        // Leaves a clip that excludes the leftmost and rightmost pixel columns.
        g.setClip(1, 0, Screen.width - 2, Screen.height);
    }

    public final void buildBackgroundCache() {
        if (GameCache.backgroundCache == null) {
            GameCache.backgroundCache = Image.createImage(Screen.width, Screen.height);
        }

        Graphics g = GameCache.backgroundCache.getGraphics();
        this.drawBackground(g);

        // Tiles 24-pixel squares over the background, with one extra row and column so partial
        // tiles reach the edges; a 240 by 320 screen gets 11 by 14 tiles.
        for(int i = 0; i < Screen.width / 24 + 1; ++i) {
            for(int j = 0; j < Screen.height / 24 + 1; ++j) {
                g.drawImage(tileImage, i * 24, j * 24, 0);
            }
        }

    }

    public final void drawHeaderBox(Graphics g, int x, int y, int w, int h) {
        g.setColor(10088174);
        g.fillRect(x, y, w, h);
        g.setColor(5618653);
        g.fillRect(x + 2, y + 2, w - 4, h - 4);
    }

    public final void drawSidePanel(Graphics g, int x, int y, int w, int h) {
        g.setColor(16292506);
        // x and h are not read: the panel always starts at x 8 and is 69 tall, with a 65-pixel
        // inner fill inset 2 pixels.
        g.fillRect(8, y, w, 69);
        g.setColor(13763588);
        g.fillRect(10, y + 2, w - 4, 65);
    }

    public final void drawSelectionFrame(Graphics g, int x, int y, int w, int h, boolean selected) {
        // Nothing is drawn when selected is false.
        if (selected) {
            g.setColor(14211031);
            g.fillRect(x, y, w, h);
            g.setColor(6382071);
            g.fillRect(x + 2, y + 2, w - 4, h - 4);
        }
    }

    public final void drawTitleBarWithBackground(Graphics g, String title, String subtitle, String position) {
        g.setClip(0, 0, Screen.width, Screen.height);
        g.setColor(15717256);
        // Unlike drawTitleBar, this paints one solid colour over the whole screen instead of
        // calling the theme's background.
        g.fillRect(0, 0, Screen.width, Screen.height);
        TextRenderer.boldFont.drawString(g, title, Screen.centerX, 2, 2);
        g.setColor(6192786);
        // The band starts at y 25 and is one line high; subtitle and position are both drawn
        // inside it at y 28.
        g.fillRect(0, 25, Screen.width, GameCache.lineHeight);
        TextRenderer.normalFont.drawString(g, subtitle, 10, 28, 0);
        TextRenderer.normalFont.drawString(g, position, Screen.width - 20, 28, 2);
    }

    public final void drawTitleBar(Graphics g, String title, String subtitle, String position) {
        g.setClip(0, 0, Screen.width, Screen.height);
        // Goes through Screen.theme, so the background comes from the installed theme object
        // rather than directly from this class.
        Screen.theme.drawBackground(g);
        TextRenderer.boldFont.drawString(g, title, Screen.centerX, 2, 2);
        g.setColor(6192786);
        g.fillRect(0, 25, Screen.width, GameCache.lineHeight);
        TextRenderer.normalFont.drawString(g, subtitle, 10, 28, 0);
        TextRenderer.normalFont.drawString(g, position, Screen.width - 20, 28, 2);
    }

    public final void drawTitledPanel(Graphics g, int x, int y, int w, int h, String title, String subtitle, String position) {
        // Clips to the panel first so text wider than w is cut off; the clip stays set afterwards.
        // The position text is placed from Screen.width, not from w.
        g.setClip(x, y, w, h);
        g.setColor(5291742);
        g.fillRect(x, y, w - 1, h - 1);
        g.setColor(10088174);
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(6192786);
        g.fillRect(x + 1, y + 25, w - 3, GameCache.lineHeight);
        TextRenderer.boldFont.drawString(g, title, x + 10, y + 3, 0);
        TextRenderer.normalFont.drawString(g, subtitle, x + 10, y + 28, 0);
        TextRenderer.normalFont.drawString(g, position, x + Screen.width - 45, y + 28, 2);
    }

    public final void drawChatIcon(Graphics g, int x, int y, int state) {
        // Always draws the first chat image at a fixed y of 2; only x comes from the arguments.
        g.drawImage(chatIcons[0], x, 2, 0);
    }

    public final void drawCheckbox(Graphics g, int x, int y, int checked) {
        // The empty box is always drawn. The tick image is added, 1 pixel right and 3 up, only
        // when checked is exactly 1.
        g.drawImage(checkImages[1], x, y, 3);
        if (checked == 1) {
            g.drawImage(checkImages[0], x + 1, y - 3, 3);
        }
    }

    public final void drawRoomTitle(Graphics g, int roomId) {
        this.drawBackground(g);
        // Appends a space and the room number to the shared room title; for example, roomTitle
        // PHÒNG CARO with room 3 gives "PHÒNG CARO 3".
        TextRenderer.boldFont.drawString(g, new StringBuffer(String.valueOf(GameState.getInstance().roomTitle)).append(" ").append(roomId).toString(), Screen.centerX, 2, 2);
    }

    public final void drawCard(Graphics g, int x, int y, int frame) {
        // Draws the frame numbered frame from the 12-pixel check sheet.
        checkBox.drawFrameFlipped(frame, x, y, 0, 0, g);
    }

    public final void drawList(Graphics g, int x, int y, int w, int h, String[] items) {
        // The clip stays set to the list box after return.
        g.setClip(8, y, w + 1, 70);
        g.setColor(10088174);
        g.fillRect(8, y, w, 69);
        g.setColor(5618653);
        g.drawRect(8, y, w, 69);
        // The first line starts half the item count, in lines, above y + 12 so the lines spread
        // around it; 3 items with a 14-pixel font start at y - 2. Screens narrower than 160 shift
        // the list down 13 more.
        int iy = y + 12 - (items.length >> 1) * TextRenderer.normalFont.getHeight();
        if (Screen.width < 160) {
            iy += 13;
        }

        int lineY = iy;

        for(int index = 0; index < items.length; ++index) {
            TextRenderer.normalFont.drawString(g, items[index], Screen.centerX, lineY, 2);
            lineY += TextRenderer.normalFont.getHeight();
        }

    }

    public final void drawGameIcon(Graphics g, int x, int y, boolean showText, boolean large, int cardId, int num) {
        // showText selects the play-icon sheets and the menuTitles label; otherwise the plain icon
        // sheets and GameText.cardTypeNames are used. large picks the 48-pixel sheets over the
        // 40-pixel ones. cardId indexes both the frame and the label array, so it must be valid
        // for both.
        if (showText) {
            if (!large) {
                smallPlayIcon.drawFrameFlipped(cardId, x, y, 0, 3, g);
            } else {
                bigPlayIcon.drawFrameFlipped(cardId, x, y, 0, 3, g);
            }

            TextRenderer.normalFont.drawString(g, menuTitles[cardId], x, y + 20 + num, 2);
        } else {
            if (!large) {
                smallIcon.drawFrameFlipped(cardId, x, y, 0, 3, g);
            } else {
                bigIcon.drawFrameFlipped(cardId, x, y, 0, 3, g);
            }

            TextRenderer.normalFont.drawString(g, GameText.cardTypeNames[cardId], x - 1, y + 20 + num, 2);
        }

    }

    public final void drawRedLine(Graphics g, int x1, int y1, int x2, int y2) {
        g.setColor(13132288);
        g.drawLine(x1, y1, x2, y2);
    }

    public final void drawCheckSquare(Graphics g, int x, int y, int size, boolean filled) {
        // The fill is inset 2 pixels and drawn only when filled; the outline is always drawn.
        if (filled) {
            g.setColor(13132288);
            g.fillRect(x + 2, y + 2, size - 3, size - 3);
        }

        g.setColor(12650504);
        g.drawRect(x, y, size, size);
    }

    public final void drawVerticalBar(Graphics g, int x, int y, int h) {
        g.setColor(14397257);
        g.fillRect(x, y, 4, h);
    }

    public final int[] getPenaltyScores() {
        // Returns the array itself, so a caller's changes show up in later calls.
        return penaltyScores;
    }

    public final void drawSplash(Graphics g) {
        g.setColor(16777215);
        // The main logo is centred on the canvas size reported by ScaledCanvas. The second logo
        // uses Screen's width and sits 30 pixels above the bottom.
        g.drawImage(logoOnImage, ScaledCanvas.instance.getScreenWidth() >> 1, ScaledCanvas.instance.getScreenHeight() >> 1, 3);
        g.drawImage(logoNtImage, Screen.width >> 1, Screen.height - 30, 3);
    }

    public final void loadFontResources() {
        ResourceLoader.openPack("/red/font.red");
    }

    public final void loadOnResources() {
        ResourceLoader.openPack("/red/on.red");
    }

    public final void drawTermsText(Graphics g, boolean flag) {
        int yOffset = 0;
        if (!flag && Screen.height <= 240) {
            yOffset = 15;
        }

        TextRenderer.normalFont.drawString(g, "Sử dụng tài khoản Playnet", Screen.centerX, Screen.centerY + 60 - yOffset, 2);
        TextRenderer.normalFont.drawString(g, "wap.playnet.example", Screen.centerX, Screen.centerY + 73 - yOffset, 2);
    }

    public final void drawOutline(Graphics g, int x, int y, int w, int h) {
        g.setColor(14328855);
        // Always draws a 54 by 53 rectangle at (x, y); w and h are not read.
        g.drawRect(x, y, 54, 53);
    }

    public final TextRenderer getFontNormal() {
        return TextRenderer.normalFont;
    }

    public final TextRenderer getFontSmall() {
        return TextRenderer.smallFont;
    }

    public final String getCardPath() {
        return "/red/card.on";
    }

    public final void drawSmallFrame(Graphics g, int x, int y) {
        g.setColor(16556548);
        // Two nested rectangles form a frame 2 pixels thick.
        g.drawRect(x, y, 40, 40);
        g.drawRect(x + 1, y + 1, 38, 38);
    }

    public final String getUpdateUrl() {
        // Appends GameMidlet.providerId to a fixed query string.
        return new StringBuffer("http://wap.playnet.example?info=checkupdate&game=3&version=2.2.3&provider=").append(GameMidlet.providerId).toString();
    }

    public final String getFaqUrl() {
        return "http://support.example/faqs.php?provider=";
    }

    public final String[] getGameNames() {
        return menuTitles;
    }

    public final BaseScreen createGameScreen(int id) {
        // Each listed id sets the room-list mode, room title, gameId and handler on shared state,
        // then returns that game's screen. The menu id and gameId differ; for example, id 15 gives
        // gameId 10. Ids without a case, including 5, 8, 11, 12 and 14, return null and leave the
        // state unchanged.
        switch(id) {
            case 2:
                // Mode is 1 for ids 2, 3, 7, 9 and 13, 0 for ids 4 and 15, and 2 for ids 6, 10, 16
                // and 17.
                RoomListScreen.getInstance().mode = 1;
                RoomListScreen.getInstance();
                GameState.getInstance().roomTitle = "PHÒNG BINH";
                GameState.getInstance().gameId = 6;
                GameState.getInstance().handler = BinhHandler.instance;
                return PlayTable.instance;
            case 3:
                RoomListScreen.getInstance().mode = 1;
                RoomListScreen.getInstance();
                GameState.getInstance().roomTitle = "PHÒNG TIẾN LÊN";
                GameState.getInstance().gameId = 0;
                GameState.getInstance().handler = TienLenHandler.instance;
                return TienLenScreen.instance;
            case 4:
                RoomListScreen.getInstance().mode = 0;
                RoomListScreen.getInstance();
                GameState.getInstance().roomTitle = "PHÒNG CARO";
                GameState.getInstance().gameId = 2;
                GameState.getInstance().handler = CaroHandler.instance;
                return BoardScreen.instance;
            case 5:
            case 8:
            case 11:
            case 12:
            case 14:
            default:
                return null;
            case 6:
                RoomListScreen.getInstance().mode = 2;
                RoomListScreen.getInstance();
                GameState.getInstance().roomTitle = "PHÒNG XÌ TỐ";
                GameState.getInstance().gameId = 7;
                GameState.getInstance().handler = XiToHandler.instance;
                return Game.instance;
            case 7:
                RoomListScreen.getInstance().mode = 1;
                RoomListScreen.getInstance();
                GameState.getInstance().roomTitle = "PHÒNG PHỎM";
                GameState.getInstance().gameId = 1;
                GameState.getInstance().handler = PhomHandler.instance;
                return PhomScreen.instance;
            case 9:
                RoomListScreen.getInstance().mode = 1;
                RoomListScreen.getInstance();
                GameState.getInstance().roomTitle = "PHÒNG CÀO";
                GameState.getInstance().gameId = 5;
                GameState.getInstance().handler = CaoHandler.instance;
                return BetTable.instance;
            case 10:
                RoomListScreen.getInstance().mode = 2;
                RoomListScreen.getInstance();
                GameState.getInstance().roomTitle = "PHÒNG XÌ DÁCH";
                GameState.getInstance().gameId = 4;
                GameState.getInstance().handler = XiDachHandler.instance;
                return XiDachScreen.instance;
            case 13:
                RoomListScreen.getInstance().mode = 1;
                RoomListScreen.getInstance();
                GameState.getInstance().roomTitle = "PHÒNG DOMINO";
                GameState.getInstance().gameId = 11;
                GameState.getInstance().handler = DominoHandler.instance;
                return DominoScreen.instance;
            case 15:
                RoomListScreen.getInstance().mode = 0;
                RoomListScreen.getInstance();
                GameState.getInstance().roomTitle = "PHÒNG CỜ VUA";
                GameState.getInstance().gameId = 10;
                GameState.getInstance().handler = ChessHandler.instance;
                return BoardGame.instance;
            case 16:
                RoomListScreen.getInstance().mode = 2;
                RoomListScreen.getInstance();
                GameState.getInstance().roomTitle = "PHÒNG BẦU CUA";
                GameState.getInstance().gameId = 8;
                GameState.getInstance().handler = BauCuaHandler.instance;
                return DiceTable.instance;
            case 17:
                RoomListScreen.getInstance().mode = 2;
                RoomListScreen.getInstance();
                GameState.getInstance().roomTitle = "PHÒNG CATTE";
                GameState.getInstance().gameId = 9;
                GameState.getInstance().handler = CatteHandler.instance;
                return FishingRoundScreen.instance;
        }
    }

    public final TextRenderer getFontBold() {
        return TextRenderer.boldFont;
    }
}
