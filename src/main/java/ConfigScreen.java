/*
 * Shows a settings screen with two rows: a vibration level from 0 to 10 drawn as ten tick images,
 * and an invite option that switches between two labels. selectedRow decides which row left and
 * right input changes, and two marker characters drawn beside that row move with the frame
 * counter. onUpdate handles taps and keys, clamps the level, wraps the option, and on any change
 * writes the level to the "vibrate" setting and calls Screen.vibrate(). The left command follows
 * the selected row through updateCommands, and getInstance keeps one instance until resetInstance
 * clears it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ConfigScreen extends GameCache {
    private static ConfigScreen instance;
    private static Image[] ticks;
    /**
     * Starts from the stored "vibrate" setting; onUpdate keeps it between 0 and 10.
     */
    public int vibration = Cursor.getSetting("vibrate");
    /**
     * Either 0 or 1, used in paint as an index into the two labels; onUpdate wraps it around.
     */
    public int inviteOption;

    /**
     * 0 for the vibration row, 1 for the invite row.
     */
    private int selectedRow;

    /**
     * Left command while row 0 is selected; noCommand serves row 1, and both carry the label OK.
     */
    private MenuItem yesCommand = new MenuItem("OK", new ConfigVibrateAction(this));

    private MenuItem noCommand = new MenuItem("OK", new ConfigInviteAction(this));

    static {
        ResourceLoader.openPack("/main");
        (ticks = new Image[2])[0] = ResourceLoader.getImage("tick0");
        ticks[1] = ResourceLoader.getImage("tick1");
        ResourceLoader.close();
    }

    public static ConfigScreen getInstance() {
        if (instance == null)
            return instance = new ConfigScreen(); 
        return instance;
    }

    public ConfigScreen() {
        this.updateCommands();
    }

    public final void paint(Graphics g) {
        Screen.theme.drawTitleBar(g, "CẤU HÌNH", "Chọn cấu hình:", "");
        int left = Screen.centerX - 50;
        int top = Screen.centerY - 40;
        // Rows are 43 pixels apart, the markers sit 20 pixels further in on row 1, and
        // frameCounter % 10 shifts them by up to 9 pixels each cycle.
        TextRenderer.normal.drawString(g, "~", left - 15 + this.selectedRow * 20 - Screen.frameCounter % 10, (top) + 22 + this.selectedRow * 43, 0);
        TextRenderer.normal.drawString(g, "#", left + 103 - this.selectedRow * 20 + Screen.frameCounter % 10, (top) + 22 + this.selectedRow * 43, 0);
        TextRenderer.normal.drawString(g, "Rung:", left, top, 0);
        int cell = 0;
        int rowY = top + GameCache.lineHeight;
        while (cell < 10) {
            // With vibration 3, cells 0 to 2 use ticks[0] and cells 3 to 9 use ticks[1], spaced 10
            // pixels apart.
            g.drawImage(ConfigScreen.ticks[cell < this.vibration ? 0 : 1], left + cell * 10, rowY, 0);
            ++cell;
        }
        TextRenderer.normal.drawString(g, "Nhận lời mời:", left, rowY + (GameCache.lineHeight + 5), 0);
        final String[] array = { "CÓ", "KHÔNG" };
        TextRenderer.bold.drawString(g, array[this.inviteOption], Screen.width / 2, rowY + (GameCache.lineHeight + 5) + (GameCache.lineHeight - 3), 2);
        super.paint(g);
    }

    public final void onUpdate() {
        super.onUpdate();
        int changed = 0;
        final int left = Screen.centerX - 50;
        // Hit areas are measured from the first row's y, one line below the label text.
        int top = Screen.centerY - 40 + GameCache.lineHeight;
        int centerLeft = Screen.width / 2 - 20;
        if (Screen.pointerPressed) {
            if (Screen.isPointerIn(centerLeft, top, 40, 20)) {
                this.selectedRow = 0;
            } else if (Screen.isPointerIn(centerLeft, top + 40, 40, 20)) {
                // Tapping row 1 while it is already selected toggles the option; the first tap
                // only selects it.
                if (this.selectedRow == 1) {
                    changed = 1;
                    ++this.inviteOption;
                    if (this.inviteOption > 1) {
                        this.inviteOption = 0;
                    }
                }
                this.selectedRow = 1;
            } else if (Screen.isPointerIn(left - 22, top, 20, 20)) {
                changed = 1;
                if (this.selectedRow == 0) {
                    --this.vibration;
                    if (this.vibration < 0) {
                        this.vibration = 0;
                    }
                } else if (this.selectedRow == 1) {
                    --this.inviteOption;
                    if (this.inviteOption < 0) {
                        this.inviteOption = 1;
                    }
                }
            } else if (Screen.isPointerIn(left + 96, top, 20, 20)) {
                changed = 1;
                if (this.selectedRow == 0) {
                    ++this.vibration;
                    if (this.vibration > 10) {
                        this.vibration = 10;
                    }
                } else if (this.selectedRow == 1) {
                    ++this.inviteOption;
                    if (this.inviteOption > 1) {
                        this.inviteOption = 0;
                    }
                }
            }
        }
        // Each key flag is cleared once handled so it gives one step, and the else-if chain
        // handles at most one key per update.
        if (Screen.keys[4]) {
            changed = 1;
            Screen.keys[4] = false;
            if (this.selectedRow == 0) {
                --this.vibration;
                if (this.vibration < 0) {
                    this.vibration = 0;
                }
            } else if (this.selectedRow == 1) {
                --this.inviteOption;
                if (this.inviteOption < 0) {
                    this.inviteOption = 1;
                }
            }
        } else if (Screen.keys[6]) {
            changed = 1;
            Screen.keys[6] = false;
            if (this.selectedRow == 0) {
                ++this.vibration;
                if (this.vibration > 10) {
                    this.vibration = 10;
                }
            } else if (this.selectedRow == 1) {
                ++this.inviteOption;
                if (this.inviteOption > 1) {
                    this.inviteOption = 0;
                }
            }
        } else if (Screen.keys[2]) {
            Screen.keys[2] = false;
            // Row moves wrap, so up from 0 goes to 1 and down from 1 goes to 0, and the left
            // command is updated to match.
            --this.selectedRow;
            if (this.selectedRow < 0) {
                this.selectedRow = 1;
            }
            this.updateCommands();
        } else if (Screen.keys[8]) {
            Screen.keys[8] = false;
            ++this.selectedRow;
            if (this.selectedRow > 1) {
                this.selectedRow = 0;
            }
            this.updateCommands();
        }
        // Writes the level under "vibrate" after a change to either row.
        if (changed != 0) {
            Cursor.putSetting("vibrate", this.vibration);
            Screen.vibrate();
        }
    }

    private void updateCommands() {
        if (this.selectedRow == 0) {
            this.leftCommand = this.yesCommand;
        } else {
            this.leftCommand = this.noCommand;
        }
    }

    public final void updateStatus() {
    }

    /**
     * Clears the shared instance so the next getInstance builds a new one; the argument is not
     * used.
     */
    static void resetInstance(ConfigScreen screen) {
        ConfigScreen.instance = null;
    }
}
