/**
 * Cancels the timer, hides the result, rejoins the same room and table, then closes.
 */
final class RestartAction implements Action {
    private TableScreen screen;

    RestartAction(TableScreen screen) {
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
