/**
 * Calls the wrapped panel's redraw() each time the action runs.
 */
final class RedrawAction implements Action {
    private ListPanel panel;

    RedrawAction(ListPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        this.panel.redraw();
    }
}
