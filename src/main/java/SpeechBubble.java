/*
 * Draws a popup near a point showing either up to three lines of small text, where a line that
 * exactly matches an emoticon is drawn as that emoticon, or a single animated action image.
 * setText must come first: it picks text or action mode and computes lines, width and height,
 * which reposition then uses to centre and clamp the bubble before showing it. reposition also
 * starts the lifetime countdown and removes an earlier bubble of the same kind. update counts down
 * and removes the bubble at zero while moving the action image's offset, and paint draws with that
 * offset.
 */
import javax.microedition.lcdui.Graphics;

public final class SpeechBubble extends Popup {
    private Position offset = new Position();
    /**
     * For action bubbles, velocity.x serves as the angle index of the circling motion, and both
     * parts act as step directions for the swaying ones.
     */
    private Position velocity = new Position(1, 1);
    private String[] lines;
    private int width;
    private int height;
    /**
     * Update calls left before removal; zero or less means the bubble never expires.
     */
    private int timer;
    private int y = 20;
    private int x;
    /**
     * reposition removes one earlier bubble of the same kind, and kind 2 is placed above its
     * anchor point.
     */
    private int kind;
    /**
     * Wrap width passed to splitLines.
     */
    private int maxWidth;
    private int[] emoticonIndices;
    private int actionIndex = -1;
    private static int[] angles;

    static {
        ResourceLoader.openPack("/main");
        new SpriteSheet(ResourceLoader.getImage("arrowPopup"), 9, 9);
        ResourceLoader.close();
        // Ten angles in equal steps of 36, from 0 to 324.
        angles = new int[10];
        for (int i = 0; i < 10; ++i) {
            angles[i] = i * 36;
        }
    }

    public SpeechBubble() {
        this.maxWidth = 60;
    }

    public final void reposition(int duration, int kind, int x, int y) {
        this.kind = kind;
        switch (kind) {
            case 0: {
                BaseScreen.players.size();
                break;
            }
        }
        // Centres the bubble on x, y; for kind 2 the extra half-height shift puts its bottom edge
        // at y. For example, width 60 at x 10 gives -20, which the clamp below raises to 3.
        this.x = x - this.width / 2;
        this.y = y - this.height / 2;
        if (kind == 2) {
            this.y -= this.height / 2;
        }
        if (this.x < 3) {
            this.x = 3;
        }
        if (this.x + this.width > Screen.width) {
            this.x = Screen.width - this.width;
        }
        if (this.y < 10) {
            this.y = 10;
        }
        // Keeps the bubble and 9 pixels below it above the command bar; this check runs last, so
        // on a short screen it wins over the top clamp.
        if (this.y + this.height + 9 > Screen.height - GameCache.commandBarHeight) {
            this.y = Screen.height - GameCache.commandBarHeight - (this.height + 9);
        }
        this.timer = duration;
        // only one bubble of each kind is shown at a time
        for (int i = 0; i < Screen.popups.size(); ++i) {
            Popup element;
            if (!((element = (Popup)Screen.popups.elementAt(i)) instanceof SpeechBubble) || ((SpeechBubble)element).kind != this.kind) continue;
            Screen.popups.removeElement(element);
            break;
        }
        super.show();
    }

    public final void setText(String text) {
        // Null, empty or single-space text is ignored and the previous content stays.
        if (text == null || text.equals("") || text.equals(" ")) {
            return;
        }
        if (text != null) {
            // Text equal to "~" plus an action name makes this an action bubble and restarts its
            // animation; any other text makes it a text bubble again.
            this.actionIndex = -1;
            for (int i = 0; i < GameText.actionNames.length; ++i) {
                if (!text.equals(new StringBuffer("~").append(GameText.actionNames[i]).toString())) continue;
                this.velocity.x = 1;
                this.velocity.y = 1;
                this.offset.x = 0;
                this.offset.y = 0;
                this.actionIndex = i;
                break;
            }
        }
        this.lines = TextRenderer.small.splitLines(text, this.maxWidth);
        if (this.lines.length > 3) {
            String[] subLines = new String[3];
            int i = this.lines.length - 1;
            for (int j = 2; j >= 0; --j) {
                subLines[j] = this.lines[i--];
            }
            this.lines = subLines;
        }
        for (int i = 0; i < this.lines.length; ++i) {
            this.lines[i] = this.lines[i].trim();
        }
        this.width = 0;
        for (int i = 0; i < this.lines.length; ++i) {
            // Width is the widest trimmed line plus 10, and never less than 30.
            int width = TextRenderer.small.getWidth(this.lines[i]) + 10;
            if (this.width < width) {
                this.width = width;
            }
        }
        if (this.width < 30) {
            this.width = 30;
        }
        this.emoticonIndices = new int[this.lines.length];
        for (int i = 0; i < this.lines.length; ++i) {
            // A line counts as an emoticon only when its whole trimmed text equals an emoticon
            // string; otherwise it gets -1 and is drawn as text.
            this.emoticonIndices[i] = findEmoticon(this.lines[i]);
        }
        // Each line takes 18 pixels; action bubbles replace both sizes with a fixed 50 by 50 box.
        this.height = this.lines.length * 18;
        if (this.actionIndex != -1) {
            this.width = 50;
            this.height = 50;
        }
    }

    private static int findEmoticon(String string) {
        for (int i = 0; i < GameText.emoticons.length; ++i) {
            if (!string.equals(GameText.emoticons[i])) continue;
            return i;
        }
        return -1;
    }

    public final void update() {
        if (this.timer > 0) {
            this.timer--;
            // The bubble is removed on the tick that brings the countdown to zero.
            if (this.timer == 0) {
                Screen.popups.removeElement(this);
            }
        }
        if (this.actionIndex != -1) {
            switch (this.actionIndex) {
                case 0: {
                    // Action 0 circles around the centre: velocity.x indexes angles, starting at 1
                    // after setText and going back to 0 once it reaches 10. The y part is negated
                    // because screen y grows downward.
                    this.offset.x = 5 * Cursor.cos(Cursor.normalizeAngle(angles[this.velocity.x])) >> 10;
                    this.offset.y = -(5 * Cursor.sin(Cursor.normalizeAngle(angles[this.velocity.x]))) >> 10;
                    Position point = this.velocity;
                    point.x++;
                    if (this.velocity.x < 10) break;
                    this.velocity.x = 0;
                    break;
                }
                case 3: 
                case 9: 
                case 12: 
                case 13: 
                case 16: {
                    // The offset moves 2 per tick and reverses once past 4, so it runs 0, 2, 4, 6,
                    // 4, and so on down to -6 and back.
                    this.offset.x += this.velocity.x << 1;
                    if (Math.abs(this.offset.x) <= 4) break;
                    this.velocity.x = - this.velocity.x;
                    break;
                }
                case 1: 
                case 4: 
                case 7: 
                case 11: 
                case 15: {
                    // Same bounce, on the vertical axis.
                    this.offset.y += this.velocity.y << 1;
                    if (Math.abs(this.offset.y) <= 4) break;
                    this.velocity.y = - this.velocity.y;
                    break;
                }
                case 2: 
                case 5: 
                case 6: 
                case 8: 
                case 10: 
                case 14: 
                case 17: {
                    // Jitter: each tick takes a new offset from Cursor.random(2). Action indices
                    // not listed in this switch do not move.
                    this.offset.x = Cursor.random(2);
                    this.offset.y = Cursor.random(2);
                    break;
                }
            }
        }
    }

    public final void paint(Graphics g) {
        if (this.actionIndex != -1) {
            g.setClip(0, 0, Screen.width, Screen.height);
            // Anchor 3 is HCENTER | VCENTER, so the image is centred in the 50 by 50 box and then
            // moved by the offset.
            g.drawImage(ChatIcons.actionImages[this.actionIndex], this.x + this.width / 2 + this.offset.x, this.y + this.height / 2 + this.offset.y, 3);
        } else {
            Screen.theme.drawFrame(g, this.y - 1, this.x - 1, this.width + 1, this.height + 1);
            for (int i = 0; i < this.lines.length; ++i) {
                if (this.emoticonIndices[i] != -1) {
                    // Transform 0 and anchor 3 draw the emoticon unrotated and centred on the
                    // middle of its row.
                    ChatIcons.emoticonSheet.drawFrameFlipped(this.emoticonIndices[i], this.x + 1 + this.width / 2, this.y + 2 + i * 18 + 7, 0, 3, g);
                    continue;
                }
                TextRenderer.small.drawString(g, this.lines[i], this.x - 2 + this.width / 2, this.y + 2 + i * 18, 2);
            }
        }
    }
}
