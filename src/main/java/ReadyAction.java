/**
 * The table's ready (or, for the host, start) command.
 */
final class ReadyAction implements Action {
	private BaseScreen screen;

	ReadyAction(BaseScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.toggleReady();
	}
}
