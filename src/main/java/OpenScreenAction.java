/**
 * Opens a screen.
 */
final class OpenScreenAction implements Action {
	private GameCache screen;

	OpenScreenAction(GameCache screen) {
		this.screen = screen;
	}

	public final void run() {
		// Delegates straight to the screen's own open; the action keeps no other state.
		this.screen.open();
	}
}
