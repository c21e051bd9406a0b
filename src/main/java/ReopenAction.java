/**
 * Does the same as RestartAction: cancels the timer, rejoins the table, then closes.
 */
final class ReopenAction implements Action {
    private TableScreen screen;

    ReopenAction(TableScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        TableScreen.setTimer(this.screen, -1);
        this.screen.showingResult = false;
        LobbyClient.instance.joinTable(BaseScreen.roomId, BaseScreen.tableId);
        Screen.refresh();
        this.screen.close();
    }
}
