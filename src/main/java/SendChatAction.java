/**
 * Sends the chat panel's text through its target and closes the panel.
 */
final class SendChatAction implements Action {
	private ChatPanel panel;

	SendChatAction(ChatPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		this.panel.target.sendChat(this.panel.box.getText());
		this.panel.box.setText("");
		this.panel.visible = false;
	}
}
