/*
 * Singleton grid of rooms laid out as 55-pixel cells in as many columns as the screen width holds.
 * setRooms or onEnter resets the selection and scroll bounds through layoutRooms, and paint draws
 * only the visible rows. update moves the selection from drag, tap and direction keys, and onTick
 * eases the shared GameCache scroll back within bounds. Joining checks capacity, then money, then
 * a password, through the shared confirm and input dialogs. The static helpers are called by the
 * menu actions with this screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RoomListScreen extends GameCache {

	int selected;
	int pageIndex;
	Vector rooms;
	private int scrollStart = 0;
	private boolean scrolling = false;

	/**
	 * Sprite sheets indexed by mode, with one frame per player count.
	 */
	private static SpriteSheet[] folderIcons = new SpriteSheet[3];

	private static Image lockIcon;

	private static Image playIcon;

	private int columns;

	private int columnOffset;

	public int mode;

	public byte type;

	public int roomNumber;

	private int rowCount;

	private int viewHeight;

	private static RoomListScreen instance;

	/**
	 * Every caller shares one screen, so selection and room list persist between visits.
	 */
	public static RoomListScreen getInstance() { // tạo mới Screen
		if (instance == null) return instance = new RoomListScreen();
		return instance;
	}

	public final void onEnter() {
		this.layoutRooms();
		super.onEnter();
	}

	public RoomListScreen() {
		// Example: a 240-pixel screen gives 4 columns and 20 spare pixels, so the grid is indented
		// 10 pixels to centre it.
		this.columns = Screen.width / 55;
		this.columnOffset = Screen.width - this.columns * 55 >> 1;

		this.leftCommand = new MenuItem("Menu", new RoomMenuAction(this));
		this.centerCommand = new MenuItem("Vào", new RoomJoinAction(this));
		this.rightCommand = new MenuItem("Đóng", new RoomCloseAction(this));

		// Visible list height between the header plus a 5-pixel gap and the command bar.
		this.viewHeight = Screen.height - (GameCache.headerHeight + 5 + GameCache.commandBarHeight);
	}

	protected final void promptPassword() {
		Screen.inputDialog.show("Password (nếu có):", new RoomPasswordAction(this), 0); // mật khẩu
		Screen.currentDialog = Screen.inputDialog;
	}

	protected final void joinSelected() {
		RoomInfo room = (RoomInfo) rooms.elementAt(selected);
		// Capacity per mode is 2 players in mode 0, 4 in mode 1 and 5 in mode 2. A full room is
		// refused before any money or password check.
		boolean disabled = (mode == 1 && room.playerCount >= 4) || (mode == 0 && room.playerCount >= 2)
				|| (mode == 2 && room.playerCount >= 5);
		if (disabled) {
			Screen.showMessage("Không thể vào bàn này");
			return;
		}
		// A minimum bet above the player's balance offers a top-up instead of joining. Touch
		// devices get the two-button layout and keypad devices the three-button one.
		if (room.minBet > GameMidlet.player.seat) {
			TopUpAction action = new TopUpAction(this);
			String text = "Bạn không đủ tiền. Bạn muốn nạp " + GameText.currencyXu + "?";
			if (Screen.touchMode) Screen.confirmDialog.show(text, null, new MenuItem("Nạp", action), new MenuItem(
					"Không", new TopUpCancelAction(this)));
			else Screen.confirmDialog.show(text, new MenuItem("Nạp", action), new MenuItem("", action), new MenuItem("Không",
					new TopUpDeclineAction(this)));

			Screen.currentDialog = Screen.confirmDialog;

			return;
		}
		if (room.locked) {
			Screen.inputDialog.show("Password:", new JoinPasswordAction(this), 0); // mật khẩu
			Screen.currentDialog = Screen.inputDialog;
		} else {
			// An unlocked room is joined with an empty password.
			RequestManager.getInstance().joinTable(type, room.id, "");
			Screen.showLoading("Vào bàn");
		}
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, Screen.width, Screen.height);
		Screen.theme.drawRoomTitle(g, type);
		// Translation and clipping are applied in order: horizontal offset, header, clip to the
		// list area, then the scroll. Cell coordinates below are therefore in list space.
		g.translate(GameCache.offsetX, 0);
		g.translate(0, GameCache.headerHeight + 5);
		g.setClip(0, 1, Screen.width, this.viewHeight);
		g.translate(0, -GameCache.scrollY);
		// only the rows inside the visible range are drawn
		VisibleRange range = Screen.getVisibleRange(GameCache.scrollY, 55, this.rowCount, Screen.height);
		// Visible rows expand to room indices. Rows 2 to 4 with 4 columns cover indices 8 to 19,
		// stopping early at the end of the list.
		for (int i = range.first * this.columns; i < (range.last + 1) * this.columns && i < this.rooms.size(); i++) {
			int col = i % this.columns;
			int row = i / this.columns;
			int x = col * 55 + this.columnOffset;
			int y = row * 55 + 2;
			if (i == this.selected) {
				Screen.theme.drawOutline(g, x, y, 54, 53);
			}
			int top = y;
			RoomInfo room = (RoomInfo) this.rooms.elementAt(i);
			switch (this.mode) {
			case 0:
				// Each mode shifts the icon down by a different amount to fit its sprite height.
				// Modes 1 and 2 also print the slot count when it is below their table size.
				y += 14;
				break;
			case 1:
				if (room.slotCount < 4) {
					TextRenderer.smallFont.drawString(g, String.valueOf(room.slotCount), x + 6, y + 42, 0);
				}
				y += 4;
				break;
			case 2:
				if (room.slotCount < 5) {
					TextRenderer.smallFont.drawString(g, String.valueOf(room.slotCount), x + 4, y + 42, 0);
				}
				y += 2;
				break;
			default:
				break;
			}
			// The sprite frame chosen is the room's player count.
			folderIcons[this.mode].drawFrameFlipped(room.playerCount, x + 27, y, 0, 17, g);
			TextRenderer.tableFont.drawString(g, String.valueOf(room.id), x + 26 + (this.mode == 1 ? 1 : 0),
					top + 21, 2);
			if (room.playing) {
				g.drawImage(playIcon, x + 14 - (this.mode == 2 ? 2 : 0),
						y + 42 - (this.mode == 0 ? 11 : 0) + (this.mode == 2 ? 2 : 0), 3);
			}
			if (room.locked) {
				g.drawImage(lockIcon, x + 2, top + 2, 0);
			}
			if (room.minBet > 0) {
				TextRenderer.smallFont.drawString(g, room.minBetText, x + 49, top + 42, 1);
			}
		}
		super.paint(g);
	}

	public final void update() {
		super.update();

		if (Screen.pointerDragged) {
			if (!this.scrolling) {
				// The scroll position is captured on the first dragged frame, so the drag moves
				// relative to where it began.
				this.scrollStart = GameCache.scrollY;
				this.scrolling = true;
			}
			GameCache.scrollTarget = (this.scrollStart + (Screen.pointerY - Screen.pressY));
			// Dragging may go up to 30 pixels past either end. onTick later pulls the view back.
			if (GameCache.scrollTarget < -30) GameCache.scrollTarget = -30;
			if (GameCache.scrollTarget > GameCache.scrollMax + 30) GameCache.scrollTarget = GameCache.scrollMax + 30;
		}

		if (Screen.pointerReleased) {
			this.scrolling = false;
			// A release within 10 pixels of the press counts as a tap. The cell is found from the
			// press point and the scroll target.
			if (Math.abs(Screen.pointerY - Screen.pressY) < 10) {
				int row = (Screen.pressY + GameCache.scrollTarget - (GameCache.headerHeight + 5)) / 55;
				int col = (Screen.pressX - 10) / 55;
				int sel = row * this.columns + col;
				// tapping the selected room again fires its command
				if (sel == this.selected) {
					// Tapping the cell that is already selected runs the centre command, which
					// joins, or the left command if there is no centre one.
					if (centerCommand != null) centerCommand.action.run();
					else if (leftCommand != null) leftCommand.action.run();
				}
				this.selected = sel;
				// The tapped index is clamped into the list, so a tap past the last cell selects
				// the last room.
				if (this.selected < 0) this.selected = 0;
				if (this.selected >= this.rooms.size()) this.selected = (this.rooms.size() - 1);
			}
		}

		boolean needRecalc = false;

		// Keys 8, 2, 6 and 4 move down, up, right and left. Only one is handled per frame, and its
		// flag is cleared so a press moves once. Moves past either end wrap around.
		if (Screen.keys[8]) {
			Screen.keys[8] = false;
			this.selected += this.columns;
			if (this.selected >= this.rooms.size()) this.selected = 0;
			needRecalc = true;
		} else if (Screen.keys[2]) {
			Screen.keys[2] = false;
			this.selected -= this.columns;
			if (this.selected < 0) this.selected = (this.rooms.size() - 1);
			needRecalc = true;
		} else if (Screen.keys[6]) {
			Screen.keys[6] = false;
			this.selected += 1;
			if (this.selected >= this.rooms.size()) this.selected = 0;
			needRecalc = true;
		} else if (Screen.keys[4]) {
			Screen.keys[4] = false;
			this.selected -= 1;
			if (this.selected < 0) this.selected = (this.rooms.size() - 1);
			needRecalc = true;
		}

		if (needRecalc) {
			int row = this.selected / this.columns;
			int top = row * 55 + 2;

			// The selected row is centred in the view. Example: index 9 with 4 columns is row 2,
			// top 112, so a 200-pixel view targets 12, clamped to 0 to scrollMax.
			GameCache.scrollTarget = (top - this.viewHeight / 2);

			if (GameCache.scrollTarget > GameCache.scrollMax) GameCache.scrollTarget = GameCache.scrollMax;
			if (GameCache.scrollTarget < 0) GameCache.scrollTarget = 0;
			// After wrapping to the first or last room the view jumps at once instead of
			// scrolling.
			if ((this.selected == this.rooms.size() - 1) || (this.selected == 0)) GameCache.scrollY = GameCache.scrollTarget;
		}
	}

	public final void setRooms(Vector rooms) {
		this.rooms = rooms;
		this.layoutRooms();
	}

	/**
	 * Example: 10 rooms in 4 columns need 3 rows, 165 pixels. scrollMax is 165 minus the view
	 * height, or 0 if everything fits.
	 */
	private void layoutRooms() {
		this.selected = 0;
		GameCache.scrollTarget = 0;
		GameCache.scrollY = 0;
		this.rowCount = (this.rooms.size() / this.columns);
		if (this.rooms.size() % this.columns != 0) this.rowCount += 1;
		GameCache.scrollMax = (this.rowCount * 55 - this.viewHeight);
		if (GameCache.scrollMax < 0) GameCache.scrollMax = 0;
	}

	public final void onTick() {
		GameCache.updateScroll();

		// Once the scroll nears its target while outside the list, the target is reset to the
		// nearest end, finishing the overscroll bounce.
		if ((Math.abs(GameCache.scrollTarget - GameCache.scrollY) < 15) && (GameCache.scrollY < 0)) GameCache.scrollTarget = 0;

		if ((Math.abs(GameCache.scrollTarget - GameCache.scrollY) < 10) && (GameCache.scrollY > GameCache.scrollMax)) GameCache.scrollTarget = GameCache.scrollMax;
	}

	static void openBoardPrompt(RoomListScreen screen) {
		// The input mode flag differs from the password prompts, which use 0.
		Screen.inputDialog.show("Đến bàn số..", new GoToTableAction(screen), 1);
		Screen.currentDialog = Screen.inputDialog;
	}

	static void leaveRoom(RoomListScreen screen) {
		RequestManager.getInstance().leaveTable(screen.type, -1);
	}

	static void createRoom(RoomListScreen screen) {
		// The shared input dialog's maximum length is set before showing. createRoom allows 50
		// characters and setTax 3.
		Screen.inputDialog.scroll.setMaxLength(50);
		Screen.inputDialog.show("Nhập tên phòng", new RoomNameAction(screen), 0);
		Screen.currentDialog = Screen.inputDialog;
	}

	static void setTax(RoomListScreen screen) {
		Screen.inputDialog.scroll.setMaxLength(3);
		Screen.inputDialog.show("Nhập mức thuế (phần trăm)", new TaxAction(screen), 1);
		Screen.currentDialog = Screen.inputDialog;
	}

	static void refreshRooms(RoomListScreen screen) {
		RequestManager.getInstance().requestTables(screen.type);
		// The shared game state is reset before a fresh room list is requested.
		GameState.getInstance().reset();
		Screen.showLoading("Lấy danh sách phòng..");
	}

	static {
		// The theme's resources are loaded before the three player sprite sheets are read. The
		// /main pack is opened only for the lock and play icons.
		Screen.theme.loadOnResources();
		folderIcons[1] = new SpriteSheet(ResourceLoader.getImage("player4"), 42, 42);
		folderIcons[2] = new SpriteSheet(ResourceLoader.getImage("player5"), 48, 48);
		folderIcons[0] = new SpriteSheet(ResourceLoader.getImage("player2"), 42, 22);
		ResourceLoader.openPack("/main");
		lockIcon = ResourceLoader.getImage("lock");
		playIcon = ResourceLoader.getImage("play");
		ResourceLoader.close();
	}
}
