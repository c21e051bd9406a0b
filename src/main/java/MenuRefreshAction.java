/**
 * Calls the wrapped panel's refreshMenu() each time the action runs.
 */
final class MenuRefreshAction implements Action {
    private ListPanel panel;

    MenuRefreshAction(ListPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        this.panel.refreshMenu();
    }
}
