/**
 * Screen action that sends the input dialog's value for the current table.
 */
final class SendInputCommand implements Action {
    SendInputCommand(BaseScreen screen) {
    }

    public final void run() {
        // The input value is read before closing the dialog that holds it.
        RequestManager.getInstance().submitInput(BaseScreen.roomId, BaseScreen.tableId, Screen.inputDialog.scroll.getText());
        Screen.closeDialog();
    }
}
