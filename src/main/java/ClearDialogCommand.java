/**
 * Screen action that clears the global system dialog by setting
 * {@code Screen.currentDialog} to {@code null}.
 */
final class ClearDialogCommand implements Action {
    public final void run() {
        // Only the field is cleared; no close call is made on the dialog.
        Screen.currentDialog = null;
    }
}
