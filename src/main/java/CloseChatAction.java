/**
 * Empties the chat panel's box and hides the panel, so unsent text is dropped.
 */
final class CloseChatAction implements Action {
	private ChatPanel panel;

	CloseChatAction(ChatPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		this.panel.box.setText("");
		this.panel.visible = false;
	}
}
