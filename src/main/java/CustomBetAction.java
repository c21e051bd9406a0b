/**
 * Reads the typed amount, closes the dialog, and adds the amount to the game's money unless it
 * exceeds max bet minus minBet. Unparsable input is swallowed and leaves the dialog open.
 */
final class CustomBetAction implements Action {
    private OtherBetAction owner;
    private final int minBet;

    CustomBetAction(OtherBetAction owner, int minBet) {
	this.owner = owner;
	this.minBet = minBet;
    }

    public final void run() {
	try {
	    int value = Integer.parseInt(Screen.inputDialog.scroll.getText());
	    Screen.closeDialog();
	    // Example: max bet 500 and minBet 200 accept values up to 300.
	    if (value > Game.getMaxBets(this.owner.owner.game)[Game.getPlayerIndex()] - minBet) {
		Screen.showMessage("Bạn không đủ tiền");
		return;
	    }

	    Game.setMoney(this.owner.owner.game, value + Game.getMoney(this.owner.owner.game));
	} catch (Exception ignored) {}
    }
}
