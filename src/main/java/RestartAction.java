/**
 * Sets the screen's timer to -1, clears showingResult, asks to join the same room and table again,
 * refreshes, then closes the screen.
 */
final class RestartAction implements Action {
    private BaseScreen screen;

    RestartAction(BaseScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        BaseScreen.setTimer(this.screen, -1);
        this.screen.showingResult = false;
        RequestManager.getInstance().joinTable(BaseScreen.roomId, BaseScreen.tableId);
        Screen.refresh();
        this.screen.close();
    }
}
