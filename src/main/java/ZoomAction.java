/**
 * Action that moves the given board screen on to its next zoom level.
 */
final class ZoomAction implements Action {
	private BoardScreen screen;

	ZoomAction(BoardScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.nextZoom();
	}
}
