/**
 * Adds the fixed amount picked in BetMenu, a quarter of the remaining room, to the game's money.
 */
final class QuarterBetAction implements Action {
    private BetMenu owner;
    private final int amount;

    QuarterBetAction(BetMenu owner, int amount) {
	this.owner = owner;
	this.amount = amount;
    }

    public final void run() {
	Game.setMoney(this.owner.game, this.amount + Game.getMoney(this.owner.game));
    }
}
