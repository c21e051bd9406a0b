final class CustomBetAction implements Action {
    private OtherBetAction owner;
    private final int maxBet;

    CustomBetAction(OtherBetAction owner, int maxBet) {
	this.owner = owner;
	this.maxBet = maxBet;
    }

    public final void run() {
	try {
	    // Non-numeric text makes parseInt throw before closeDialog, so the input is dropped and
	    // the dialog stays open.
	    int value = Integer.parseInt(Screen.inputDialog.scroll.getText());
	    Screen.closeDialog();
	    // Example: max bet 500 and maxBet 200 accept values up to 300.
	    if (value > Game.getMaxBets(this.owner.owner.game)[Game.getPlayerIndex()] - maxBet) {
		Screen.showMessage("Bạn không đủ tiền");
		return;
	    }

	    Game.setMoney(this.owner.owner.game, value + Game.getMoney(this.owner.owner.game));
	} catch (Exception ignored) {}
    }
}
