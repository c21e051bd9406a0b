/**
 * Screen action that sends the chosen option for the current table.
 */
final class ChooseOptionCommand implements Action {
    private final int option;

    ChooseOptionCommand(BaseScreen screen, int option) {
        this.option = option;
    }

    public final void run() {
        // Room and table are read from BaseScreen statics at run time; the screen argument is
        // unused.
        RequestManager.getInstance().selectOption(BaseScreen.roomId, BaseScreen.tableId, this.option);
        Screen.closeDialog();
    }
}
