/**
 * Closes the current dialog; the ConfirmDialog passed in is not kept.
 */
final class ReturnAction implements Action {
    ReturnAction(ConfirmDialog owner) {}

    public final void run() {
	Screen.closeDialog();
    }
}
