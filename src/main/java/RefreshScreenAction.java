/**
 * Ignores its screen argument and only calls Screen.refresh() when run.
 */
final class RefreshScreenAction implements Action {
    RefreshScreenAction(BaseScreen screen) {
    }

    public final void run() {
        Screen.refresh();
    }
}
