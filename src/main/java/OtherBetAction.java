/**
 * Opens the shared input dialog with a CustomBetAction carrying the bet, and makes it the current
 * dialog.
 */
final class OtherBetAction implements Action {
    final BetMenu owner;
    private final int bet;

    OtherBetAction(BetMenu owner, int bet) {
	this.owner = owner;
	this.bet = bet;
    }

    public final void run() {
	Screen.inputDialog.show("Số khác", new CustomBetAction(this, bet), 1);
	Screen.currentDialog = Screen.inputDialog;
    }
}
