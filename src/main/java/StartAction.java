/**
 * Menu action that calls start on the game it holds.
 */
final class StartAction implements Action {
    private Game game;

    StartAction(Game game) {
	this.game = game;
    }

    public final void run() {
	this.game.start();
    }
}
