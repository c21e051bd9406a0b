/**
 * Selects the wrapped panel's first entry, index 0, when run.
 */
final class SelectFirstAction implements Action {
    private ListPanel panel;

    SelectFirstAction(ListPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        this.panel.select(0);
    }
}
