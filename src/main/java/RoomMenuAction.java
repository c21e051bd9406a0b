/*
 * Runs the room grid's menu. An instance holding item -1 builds one MenuItem per label, each a new
 * RoomMenuAction holding its index, and shows them in the message box. Running an item dispatches
 * to the RoomListScreen call for that label.
 */
import java.util.Vector;

/**
 * The room grid's menu (item -1 opens it) and each of its items.
 */
final class RoomMenuAction implements Action {
	private static final String[] LABELS = {"Đến bàn số", "Tạo phòng", "Đặt thuế", "Vào bàn có mật khẩu", "Làm mới", "Rời phòng"};
	private RoomListScreen screen;
	private int item;

	RoomMenuAction(RoomListScreen screen) {
		this(screen, -1);
	}

	RoomMenuAction(RoomListScreen screen, int item) {
		this.screen = screen;
		this.item = item;
	}

	public final void run() {
		switch (this.item) {
		case -1:
			Vector items = new Vector();
			for (int i = 0; i < LABELS.length; i++) {
				// The item index is also the LABELS index, so reordering LABELS means reordering
				// the switch cases too.
				items.addElement(new MenuItem(LABELS[i], new RoomMenuAction(this.screen, i)));
			}
			Screen.messageBox.show(items, 0);
			break;
		case 0:
			RoomListScreen.openBoardPrompt(this.screen);
			break;
		case 1:
			RoomListScreen.createRoom(this.screen);
			break;
		case 2:
			RoomListScreen.setTax(this.screen);
			break;
		case 3:
			this.screen.promptPassword();
			break;
		case 4:
			new RefreshAction(this.screen).run();
			break;
		case 5:
			RoomListScreen.leaveRoom(this.screen);
			break;
		}
	}
}
