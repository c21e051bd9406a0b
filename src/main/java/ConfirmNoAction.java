/**
 * Sends a negative reply for the current room and table, then closes the dialog.
 */
final class ConfirmNoAction implements Action {
	
	ConfirmNoAction(ConfirmDialog dialog) {
	}

	public final void run() {
		RequestManager.getInstance().sendReply(BaseScreen.roomId, BaseScreen.tableId, false);
		Screen.closeDialog();
	}

}
