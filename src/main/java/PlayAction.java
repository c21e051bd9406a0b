/**
 * The table's play command: the game submits what the player chose.
 */
final class PlayAction implements Action {
	private BaseScreen screen;

	PlayAction(BaseScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.submitSelection();
	}
}
