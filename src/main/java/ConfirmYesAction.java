final class ConfirmYesAction implements Action {

	ConfirmYesAction(ConfirmDialog dialog) {
	}

	public final void perform() {
		// Closes the dialog first, then sends the acceptance.
		GameCanvas.closeDialog();
		GameService.instance.sendReply(GameTable.roomId, GameTable.tableId, true);
	}

}
