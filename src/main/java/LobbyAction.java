/**
 * Action that returns the owner board to the lobby.
 */
final class LobbyAction implements Action {

	private BoardGame owner;

	LobbyAction(BoardGame owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.backToLobby();
	}
}
