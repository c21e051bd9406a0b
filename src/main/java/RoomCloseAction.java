/**
 * Back from the room grid to the game list.
 */
final class RoomCloseAction implements Action {
	RoomCloseAction(RoomListScreen screen) {
	}

	public final void run() {
		Screen.controller.open();
	}
}
