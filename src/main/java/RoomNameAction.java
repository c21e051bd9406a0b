/**
 * Creates a table under the name typed.
 */
final class RoomNameAction implements Action {
	private RoomListScreen screen;

	RoomNameAction(RoomListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		RequestManager.getInstance().createRoom(this.screen.type, Screen.inputDialog.scroll.getText());
		Screen.showLoading("Tạo phòng");
	}
}
