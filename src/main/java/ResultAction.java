/**
 * Catte's "Tiếp tục" after the game over: the winners are shown and the table waits again.
 */
final class ResultAction implements Action {
	private FishingRoundScreen screen;

	ResultAction(FishingRoundScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.showResult();
	}
}
