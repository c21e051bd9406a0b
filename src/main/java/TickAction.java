/**
 * Calls tick() on the stored screen each time the action runs.
 */
final class TickAction implements Action {
    private BaseScreen screen;

    TickAction(BaseScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.tick();
    }
}
