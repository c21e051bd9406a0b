/**
 * Asks for the table's bet in the input dialog; SendInputCommand sends it.
 */
final class BetPromptAction implements Action {
	private BaseScreen screen;

	BetPromptAction(BaseScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		Screen.inputDialog.show("Mức cược:", new SendInputCommand(this.screen), 1);
		Screen.currentDialog = Screen.inputDialog;
	}
}
