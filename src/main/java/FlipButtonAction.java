/**
 * "úp bài": lays the selected card face down (the fold goes out as a table action).
 */
final class FlipButtonAction implements Action {
	private FishingRoundScreen screen;

	FlipButtonAction(FishingRoundScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.tryFinish();
	}
}
