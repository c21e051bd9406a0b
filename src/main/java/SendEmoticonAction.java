/**
 * Action that sends the selected emoticon, then closes the owner's menu.
 */
final class SendEmoticonAction implements Action {

	private EmoticonMenu owner;

	SendEmoticonAction(EmoticonMenu owner) {
		this.owner = owner;
	}

	public final void run() {
		RequestManager.getInstance().sendEmoticon(GameText.emoticons[EmoticonMenu.getSelectedIndex()]);
		owner.menu.close();
	}
}
