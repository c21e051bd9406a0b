/**
 * Screen action that refreshes the screen.
 */
final class RefreshCommand implements Action {
    private BaseScreen screen;

    RefreshCommand(BaseScreen screen) {
        this.screen = screen;
    }

    /**
     * Refreshes only the screen this command was built with.
     */
    public final void run() {
        this.screen.refresh();
    }
}
