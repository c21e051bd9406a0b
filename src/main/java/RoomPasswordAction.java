/**
 * Joins the selected table with the password typed in the input dialog, as JoinPasswordAction.
 */
final class RoomPasswordAction implements Action {
	private RoomListScreen screen;

	RoomPasswordAction(RoomListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		new JoinPasswordAction(this.screen).run();
	}
}
