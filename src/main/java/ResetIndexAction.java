/**
 * Clears the screen's selection by setting selectedIndex to -1 when run.
 */
final class ResetIndexAction implements Action {
    private BaseScreen screen;

    ResetIndexAction(BaseScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.selectedIndex = -1;
    }
}
