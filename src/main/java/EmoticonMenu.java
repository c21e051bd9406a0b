import java.util.Vector;

/**
 * The emoticon menu of a table: choosing one sends it as a chat line.
 */
public final class EmoticonMenu {
	private static EmoticonMenu instance;
	public ListPanel menu = new ListPanel();

	public static EmoticonMenu getInstance() {
		if (instance == null) instance = new EmoticonMenu();
		return instance;
	}

	private EmoticonMenu() {
		Vector items = new Vector();
		for (int i = 0; i < GameText.emoticons.length; i++) {
			items.addElement(new MenuItem(GameText.emoticons[i], new SendEmoticonAction(this)));
		}
		menu.items = items;
	}

	public static int getSelectedIndex() {
		return getInstance().menu.getSelectedIndex();
	}
}
