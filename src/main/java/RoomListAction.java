final class RoomListAction implements Action {
    RoomListAction(ButtonOwner owner) {}

    /**
     * Closes the dialog, shows the waiting notice, then requests the room list.
     */
    public final void run() {
	MainCanvas.closeDialog();
	MainCanvas.showWaiting("Lấy danh sách phòng..");
	RequestManager.getInstance().requestRooms(BaseScreen.connection);
    }
}
