/**
 * Closes the current dialog; the dialog passed in is not kept.
 */
final class DialogCloseAction implements Action {
	DialogCloseAction(GameCache dialog) {
	}

	public final void run() {
		Screen.closeDialog();
	}
}
