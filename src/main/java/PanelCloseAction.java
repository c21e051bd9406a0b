/**
 * Calls the wrapped panel's close() each time the action runs.
 */
final class PanelCloseAction implements Action {
    private ListPanel panel;

    PanelCloseAction(ListPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        this.panel.close();
    }
}
