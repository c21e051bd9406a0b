/**
 * Adds the player's max bet minus the stored bet to the game's money, the amount shown on
 * BetMenu's first item.
 */
final class AllBetAction implements Action {
    private BetMenu owner;
    private final int bet;

    AllBetAction(BetMenu owner, int bet) {
	this.owner = owner;
	this.bet = bet;
    }

    public final void run() {
	Game.setMoney(this.owner.game, (Game.getMaxBets(this.owner.game)[Game.getPlayerIndex()] + Game.getMoney(this.owner.game)) - this.bet);
    }
}
