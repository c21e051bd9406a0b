/**
 * Closes the dialog, shows a loading message, then requests tables for the room list's current
 * type.
 */
final class RoomListAction implements Action {
    RoomListAction(ConfirmDialog owner) {}

    public final void run() {
	Screen.closeDialog();
	Screen.showLoading("Lấy danh sách phòng..");
	RequestManager.getInstance().requestTables(RoomListScreen.getInstance().type);
    }
}
