/**
 * Menu action that calls newGame on the game it holds.
 */
final class NewGameAction implements Action {
    private Game game;

    NewGameAction(Game game) {
	this.game = game;
    }

    public final void run() {
	this.game.newGame();
    }
}
