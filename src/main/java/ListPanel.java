/*
 * A popup menu standing on the command bar that shows a scrolling window of MenuItems: selected
 * marks the highlighted item and top the first visible row. Keys 2 and 8 move the selection with
 * wrap-around. Key 5, or a tap on the selected row, runs it, and a tap on another row selects it.
 * select calls layout, which moves top so the selection stays in view. run closes the panel before
 * the item's action runs, so that action can open another dialog.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The menu popup: a list of MenuItems over the screen; 2/8 move, fire or a tap runs the item.
 */
public final class ListPanel extends GameCache implements Action {
	public Vector items = new Vector();
	public int selected;
	private int top;

	public ListPanel() {
		leftCommand = new MenuItem("Chọn", this);
		rightCommand = new MenuItem("Đóng", new PanelCloseAction(this));
	}

	public final void show(Vector items, int mode) {
		this.items = items;
		new MenuRefreshAction(this).run();
		open();
	}

	public final void open() {
		new SelectFirstAction(this).run();
		Screen.clearKeys();
		Screen.currentDialog = this;
	}

	public final void close() {
		if (Screen.currentDialog == this) Screen.closeDialog();
	}

	public final void select(int index) {
		selected = index;
		new LayoutAction(this).run();
		new RedrawAction(this).run();
	}

	/** Runs the selected item after closing the panel. */
	public final void run() {
		close();
		if (selected < items.size()) ((MenuItem) items.elementAt(selected)).action.run();
	}

	public final void scroll() {
		// Wraps to 0 after the last item.
		select((selected + 1) % items.size());
	}

	/** How many rows fit above the command bar. */
	private static int capacity() {
		// For example, a 160-pixel screen with a 15-pixel bar and 14-pixel lines gives (160 - 30)
		// / 14 = 9 rows.
		return (Screen.height - 2 * GameCache.commandBarHeight) / GameCache.lineHeight;
	}

	/** The rows shown, from top. */
	private int rows() {
		return Math.min(items.size() - top, capacity());
	}

	/** The y of the first row shown: the list stands on the command bar. */
	private int listY() {
		return Screen.height - GameCache.commandBarHeight - 4 - rows() * GameCache.lineHeight;
	}

	public final void layout() {
		// Moves the window only as far as needed: selecting 12 with top 0 and capacity 9 gives top
		// 4, so rows 4 to 12 show.
		if (selected < top) top = selected;
		if (selected >= top + capacity()) top = selected - capacity() + 1;
	}

	public final void redraw() {
		Screen.refresh();
	}

	public final void refreshMenu() {
		// Clamps the selection after the items change; an empty list gives -1.
		select(Math.min(selected, items.size() - 1));
	}

	public final int getSelectedIndex() {
		return selected;
	}

	public final void update() {
		if (items.size() == 0) return;
		if (Screen.keys[8]) {
			new ScrollAction(this).run();
		} else if (Screen.keys[2]) {
			select((selected + items.size() - 1) % items.size());
		} else if (Screen.keys[5]) {
			run();
		}
		int y = listY();
		if (Screen.pointerReleased && Screen.pointerY >= y && Screen.pointerY < Screen.height - GameCache.commandBarHeight) {
			// The row under the tap; the y test above limits this to the list rows.
			int i = top + (Screen.pointerY - y) / GameCache.lineHeight;
			if (i == selected) run();
			else if (i < items.size()) select(i);
		}
		Screen.clearKeys();
	}

	public final void paint(Graphics g) {
		int rows = rows();
		int w = Screen.width * 2 / 3;
		int y = listY();
		Screen.theme.drawFrame(g, y, 2, w, rows * GameCache.lineHeight);
		for (int i = 0; i < rows; i++) {
			MenuItem item = (MenuItem) items.elementAt(top + i);
			if (top + i == selected) {
				g.setColor(6382071);
				g.fillRect(2, y + i * GameCache.lineHeight, w, GameCache.lineHeight);
			}
			TextRenderer.small.drawString(g, item.label, 6, y + i * GameCache.lineHeight + 1, 0);
		}
		super.paint(g);
	}
}
