final class ConfirmNoAction implements Action {
	
	ConfirmNoAction(ConfirmDialog dialog) {
	}

	public final void perform() {
		// Sends the refusal first, then closes the dialog.
		GameService.instance.sendReply(GameTable.roomId, GameTable.tableId, false);
		GameCanvas.closeDialog();
	}

}
