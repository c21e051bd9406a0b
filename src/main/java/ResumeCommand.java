/**
 * Menu action that resumes the GameScreenHolder given at construction.
 */
final class ResumeCommand implements Action {

    private GameScreenHolder target;

    ResumeCommand(GameScreenHolder gameScreenHolder) {
        target = gameScreenHolder;
    }

    public final void execute() {
        target.resume();
    }
}
