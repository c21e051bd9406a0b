/**
 * Calls the wrapped panel's open() each time the action runs.
 */
final class OpenPanelAction implements Action {
    private ListPanel panel;

    OpenPanelAction(ListPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        this.panel.open();
    }
}
