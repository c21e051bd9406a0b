/**
 * Turns the top-up offer down.
 */
final class TopUpCancelAction implements Action {
	TopUpCancelAction(RoomListScreen screen) {
	}

	public final void run() {
		Screen.closeDialog();
	}
}
