/**
 * Closes the current dialog; the rank screen passed in is not kept.
 */
final class CloseRankAction implements Action {
	CloseRankAction(RankScreen screen) {
	}

	public final void run() {
		Screen.closeDialog();
	}
}
