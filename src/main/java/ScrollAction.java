/**
 * Calls the wrapped panel's scroll() each time the action runs.
 */
final class ScrollAction implements Action {
    private ListPanel panel;

    ScrollAction(ListPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        this.panel.scroll();
    }
}
