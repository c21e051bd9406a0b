/**
 * Screen action that leaves the current table, resets the screen state
 * and returns the player to the room list.
 */
final class LeaveTableCommand implements Action {
    private BaseScreen screen;

    LeaveTableCommand(BaseScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Local state is reset and the room list opened before the leave and table-list requests
        // go out for the same room id.
        this.screen.inGame = false;
        this.screen.ready = false;
        this.screen.waitingTurn = false;
        this.screen.clearTable();
        this.screen.resetState();
        BaseScreen.deadline = 0;
        Screen.showLoading("Đang rời bàn");
        RoomListScreen.getInstance().open();
        RequestManager.getInstance().leaveTable(BaseScreen.roomId, BaseScreen.tableId);
        RequestManager.getInstance().requestTables(BaseScreen.roomId);
    }
}
