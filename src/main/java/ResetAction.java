/**
 * Resets the game, then asks RequestManager to rejoin BaseScreen's current room and table.
 */
final class ResetAction implements Action {
    private Game game;

    ResetAction(Game game) {
	this.game = game;
    }

    public final void run() {
	this.game.reset();
	RequestManager.getInstance().joinTable(BaseScreen.roomId, BaseScreen.tableId);
    }
}
