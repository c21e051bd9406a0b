/**
 * Joins the selected table with the password typed in the input dialog.
 */
final class RoomPasswordAction implements Action {
	private RoomListScreen screen;

	RoomPasswordAction(RoomListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		RoomInfo room = (RoomInfo) this.screen.rooms.elementAt(this.screen.selected);
		RequestManager.getInstance().joinTable(this.screen.type, room.id, Screen.inputDialog.scroll.getText());
		Screen.showLoading("Vào bàn");
	}
}
