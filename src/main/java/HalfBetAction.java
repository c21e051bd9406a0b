/**
 * Adds the fixed amount picked in BetMenu, half the remaining room, to the game's money.
 */
final class HalfBetAction implements Action {
    private BetMenu owner;
    private final int bet;

    HalfBetAction(BetMenu owner, int bet) {
	this.owner = owner;
	this.bet = bet;
    }

    public final void run() {
	Game.setMoney(this.owner.game, this.bet + Game.getMoney(this.owner.game));
    }
}
