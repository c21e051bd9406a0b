/**
 * Closes the dialog first, then sends a positive reply for the current room and table.
 */
final class ConfirmYesAction implements Action {

	ConfirmYesAction(ConfirmDialog dialog) {
	}

	public final void run() {
		Screen.closeDialog();
		RequestManager.getInstance().sendReply(BaseScreen.roomId, BaseScreen.tableId, true);
	}

}
