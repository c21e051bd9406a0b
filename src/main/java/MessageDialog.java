/*
 * Shows a modal form of input fields over a parent screen. getInstance returns one lazily created
 * shared dialog, and show lays out the fields and focuses the first. setParent must run before
 * paint, which draws the parent underneath. Up and down keys cycle focus with wraparound, other
 * keys go to the focused field, and that field's command becomes focusedItem.
 */
import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends GameCache {
    private static MessageDialog instance;
    private InputField[] items;
    private String[] labels;
    private int index = 0;
    private int dialogWidth;
    private int dialogHeight;
    private GameCache parent;
    private String title;
    private String message;

    public static MessageDialog getInstance() {
	return instance == null ? (instance = new MessageDialog()) : instance;
    }

    public MessageDialog() {
	rightCommand = new MenuItem("Đóng", new DialogCloseAction(this));
    }

    public final void show(InputField[] items, String[] labels, MenuItem leftItem, String title, String message) {
	leftCommand = leftItem;
	this.title = title;
	this.message = message;
	this.labels = labels;
	// Example: two fields give height 50 + 90 = 140, with the first field at centerY - 70 + 63 =
	// centerY - 7 and its label 15 pixels above.
	dialogHeight = 50 + items.length * 45;
	dialogWidth = 160;
	if (Screen.width <= 128) {
	    dialogWidth = 100;
	}

	this.items = items;
	index = 0;

	for (int i = 0; i < this.items.length; i++) {
	    this.items[i].width = dialogWidth - 30;
	    this.items[i].height = GameCache.headerHeight + 2;
	    this.items[i].y = Screen.centerY - dialogHeight / 2 + 63 + i * 45;
	    this.items[i].x = Screen.centerX - this.items[i].width / 2;
	}

	// items must not be empty, and labels must be at least as long as items, because paint reads
	// labels[i].
	this.items[0].focused = true;
	focusedItem = this.items[0].command;
    }

    public final void updateAnimation() {
	for (int i = 0; i < this.items.length; i++) {
	    this.items[i].update();
	}
    }

    public final void onKey(int keyCode) {
	int i;
	// Only the first focused field receives the key, before the base handling.
	for (i = 0; i < this.items.length; i++) {
	    if (this.items[i].focused) {
		this.items[i].keyPressed(keyCode);
		break;
	    }
	}

	super.onKey(keyCode);
    }

    public final void update() {
	// The flag is cleared so one press moves focus by one step.
	if (Screen.keys[8]) {
	    Screen.keys[8] = false;
	    this.index++;
	    if (this.index >= this.items.length) {
		this.index = 0;
	    }

	    this.moveSelection();
	} else if (Screen.keys[2]) {
	    Screen.keys[2] = false;
	    this.index--;
	    if (this.index < 0) {
		this.index = this.items.length - 1;
	    }

	    this.moveSelection();
	}

	super.update();
    }

    private void moveSelection() {
	// The old field is unfocused before the new one is focused, so only one field holds focus.
	for (int i = 0; i < this.items.length; i++) {
	    if (this.items[i].focused) {
		this.items[i].focused = false;
		break;
	    }
	}

	this.items[this.index].focused = true;
	focusedItem = this.items[this.index].command;
    }

    public final void paint(Graphics graphics) {
	// parent must already be set through setParent; it is drawn beneath the panel.
	this.parent.paint(graphics);
	Screen.theme.drawTitledPanel(
	    graphics,
	    Screen.centerX - dialogWidth / 2 - 1,
	    Screen.centerY - dialogHeight / 2 - 1,
	    dialogWidth + 2,
	    dialogHeight + 2,
	    this.title,
	    this.message,
	    ""
	);

	for (int i = 0; i < this.items.length; i++) {
	    graphics.setClip(0, 0, Screen.width, Screen.height);
	    TextRenderer.normal.drawString(graphics, this.labels[i], this.items[i].x, this.items[i].y - 15, 0);
	    this.items[i].paint(graphics);
	}

	super.paint(graphics);
    }

    public final void setParent(GameCache parent) {
	this.parent = parent;
	// Assigning the parent also fires the base onShow hook.
	super.onShow();
    }

    static GameCache getParent(MessageDialog dialog) {
	return dialog.parent;
    }

    /**
     * Sets the field to null and ignores the array argument; show must run again before
     * updateAnimation, onKey, update or paint touch items.
     */
    static void clearItems(MessageDialog dialog, InputField[] items) {
	dialog.items = null;
    }

    static void clearLabels(MessageDialog dialog, String[] labels) {
	dialog.labels = null;
    }

    static void clearParent(MessageDialog dialog, GameCache parent) {
	dialog.parent = null;
    }
}
