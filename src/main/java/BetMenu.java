/*
 * Builds and shows the bet menu. It offers the whole room left under the player's max bet, then
 * half and a quarter of it when they exceed 5, then a free-entry item that opens the input dialog.
 */
import java.util.Vector;

final class BetMenu implements Action {
    final Game game;

    BetMenu(Game game) {
        this.game = game;
    }

    public final void run() {
        Vector items = new Vector();
        // Example: money 300 and base bet 100 give minBet 200; with max bet 500 the items are 300,
        // 150, 75 and the free entry.
        int minBet = Game.getMoney(this.game) - Game.getBaseBets(this.game)[Game.getPlayerIndex()];

        if (Game.getMaxBets(this.game)[Game.getPlayerIndex()] - minBet > 0) {
            items.addElement(new MenuItem(Game.getMaxBets(this.game)[Game.getPlayerIndex()] - minBet + "", new AllBetAction(this, minBet)));
        }

        int halfBet = (Game.getMaxBets(this.game)[Game.getPlayerIndex()] - minBet) / 2;
        // Integer division, so amounts of 5 or less are not offered.
        if (halfBet > 5) {
            items.addElement(new MenuItem(halfBet + "", new HalfBetAction(this, halfBet)));
        }

        int quarterBet = (Game.getMaxBets(this.game)[Game.getPlayerIndex()] - minBet) / 4;
        if (quarterBet > 5) {
            items.addElement(new MenuItem(quarterBet + "", new QuarterBetAction(this, quarterBet)));
        }

        items.addElement(new MenuItem("Số khác", new OtherBetAction(this, minBet)));
        Screen.messageBox.show(items, 2);
    }
}
