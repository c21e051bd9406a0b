/**
 * Screen action that requests the waiting-room list from the server.
 */
final class WaitingRoomListCommand implements Action {
    WaitingRoomListCommand(BaseScreen screen) {
    }

    public final void run() {
        // The screen argument is ignored; the request goes out before the loading message.
        RequestManager.getInstance().requestWaitingRooms();
        Screen.showLoading("Đang lấy danh sách phòng chờ.");
    }
}
