/**
 * "Sắp bài xong": the dragged card stays where it is.
 */
final class FinishButtonAction implements Action {
	private FishingRoundScreen screen;

	FinishButtonAction(FishingRoundScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.dragIndex = -1;
	}
}
