/**
 * Action that hides the owner board's dialog and clears its pending action.
 */
final class ClearAction implements Action {

	private BoardGame owner;
	
	ClearAction(BoardGame owner) {
		this.owner = owner;
	}
	
	public final void run() {
		this.owner.dialogVisible = false;
		BoardGame.setPendingAction(this.owner, null);
	}
}
