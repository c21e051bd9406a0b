/**
 * Menu action that resumes the GameLoop given at construction.
 */
final class ResumeCommand implements Action {

    private GameLoop target;

    ResumeCommand(GameLoop gameScreenHolder) {
        target = gameScreenHolder;
    }

    public final void run() {
        target.resume();
    }
}
