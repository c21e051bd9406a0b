/**
 * Asks for the table's bet in the input dialog; SendReplayCommand sends it.
 */
final class BetPromptAction implements Action {
	private BaseScreen screen;

	BetPromptAction(BaseScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		Screen.inputDialog.show("Mức cược:", new SendReplayCommand(this.screen), 1);
		Screen.currentDialog = Screen.inputDialog;
	}
}
