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
	    int value = Integer.parseInt(MainCanvas.dialog.scroll.getText());
	    MainCanvas.closeDialog();
	    // Example: max bet 500 and maxBet 200 accept values up to 300.
	    if (value > Game.getMaxBets(this.owner.owner.game)[Game.getPlayerIndex()] - maxBet) {
		MainCanvas.showMessage("Bạn không đủ tiền", true);
		return;
	    }

	    Game.setMoney(this.owner.owner.game, value + Game.getMoney(this.owner.owner.game));
	} catch (Exception ignored) {}
    }
}
