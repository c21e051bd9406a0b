/**
 * Calls the wrapped panel's layout() each time the action runs.
 */
final class LayoutAction implements Action {
    private ListPanel panel;

    LayoutAction(ListPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        this.panel.layout();
    }
}
