/**
 * Menu action that pauses the GameScreenHolder given at construction.
 */
final class PauseCommand implements Action {

    private GameScreenHolder target;

    PauseCommand(GameScreenHolder gameScreenHolder) {
        target = gameScreenHolder;
    }

    public final void execute() {
        target.pause();
    }
}
