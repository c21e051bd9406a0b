/**
 * Sets the room's tax to the percent typed.
 */
final class TaxAction implements Action {
	private RoomListScreen screen;

	TaxAction(RoomListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		try {
			RequestManager.getInstance().setTax(this.screen.type, Integer.parseInt(Screen.inputDialog.scroll.getText()));
			Screen.closeDialog();
		} catch (NumberFormatException e) {
		}
	}
}
