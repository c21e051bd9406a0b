/**
 * Takes the last character out of an input box (the chat panel's, or a field's own).
 */
final class ClearChatAction implements Action {
	private InputField box;
	private ChatPanel panel;

	ClearChatAction(InputField box) {
		this.box = box;
	}

	ClearChatAction(ChatPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		(this.panel != null ? this.panel.box : this.box).deleteLast();
	}
}
