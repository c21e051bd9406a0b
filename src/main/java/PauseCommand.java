/**
 * Menu action that pauses the GameLoop given at construction.
 */
final class PauseCommand implements Action {

    private GameLoop target;

    PauseCommand(GameLoop gameScreenHolder) {
        target = gameScreenHolder;
    }

    public final void run() {
        target.pause();
    }
}
