/**
 * Action that closes the controller's panel.
 */
final class ClosePanelCommand implements Action {
    private GameController controller;

    ClosePanelCommand(GameController controller) {
        this.controller = controller;
    }

    /**
     * Closes whatever panel the controller holds when run, not one captured at construction.
     */
    public final void run() {
        this.controller.panel.close();
    }
}
