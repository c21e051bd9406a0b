/**
 * Hands a link to the platform (GameMidlet.openUrl).
 */
final class OpenUrlAction implements Action {
	private String url;

	OpenUrlAction(String url) {
		this.url = url;
	}

	public final void run() {
		GameMidlet.openUrl(this.url);
	}
}
