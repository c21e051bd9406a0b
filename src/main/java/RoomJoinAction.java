/**
 * Menu action that joins whichever table the room grid has selected.
 */
final class RoomJoinAction implements Action {
	private RoomListScreen screen;

	RoomJoinAction(RoomListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.joinSelected();
	}
}
