/**
 * Closes the current dialog; the owner passed in is not kept.
 */
final class ReturnAction implements Action {
    ReturnAction(ButtonOwner owner) {}

    public final void run() {
	MainCanvas.closeDialog();
    }
}
