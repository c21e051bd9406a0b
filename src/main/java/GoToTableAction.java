/**
 * Joins the table whose number was typed.
 */
final class GoToTableAction implements Action {
	private RoomListScreen screen;

	GoToTableAction(RoomListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		try {
			// A blank or non-numeric entry throws NumberFormatException, caught below, so nothing
			// is sent and no loading screen shows.
			int table = Integer.parseInt(Screen.inputDialog.scroll.getText());
			RequestManager.getInstance().joinTable(this.screen.type, table, "");
			Screen.showLoading("Vào bàn");
		} catch (NumberFormatException e) {
		}
	}
}
