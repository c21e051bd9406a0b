/**
 * Action that refreshes the room list of the screen passed at construction.
 */
final class RefreshAction implements Action {

	private RoomListScreen table;
	
	RefreshAction(RoomListScreen tableList) {
		table = tableList;
	}

	public final void run() {
		RoomListScreen.refreshRooms(table);
	}

}
