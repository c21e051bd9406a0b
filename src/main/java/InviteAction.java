/**
 * Invites a waiting player to the table.
 */
final class InviteAction implements Action {
	private int id;

	InviteAction(int id) {
		this.id = id;
	}

	public final void run() {
		RequestManager.getInstance().invite(this.id);
	}
}
