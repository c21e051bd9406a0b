/**
 * Turns the top-up offer down.
 */
final class TopUpDeclineAction implements Action {
	TopUpDeclineAction(RoomListScreen screen) {
	}

	public final void run() {
		Screen.closeDialog();
	}
}
