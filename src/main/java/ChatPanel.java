/*
 * Keeps a single chat panel: a 40-character input box near the bottom of the screen with chat,
 * delete and close commands. The box receives key presses, and open shows the panel.
 */
import javax.microedition.lcdui.Graphics;

/**
 * @description Lop dinh nghia tin nhan trong game
 */
public final class ChatPanel extends GameCache {

	private static ChatPanel instance;

	/**
	 * Created lazily on first use; every later call returns the same panel.
	 */
	public static ChatPanel getInstance() {
		if (instance == null) {
			return instance = new ChatPanel();
		}
		return instance;
	}

	public InputField box;

	public boolean visible = false;

	ChatTarget target;
	long lastTime = 0;

	public MenuItem closeMenu = new MenuItem("Đóng",new CloseChatAction(this));

	public MenuItem chatMenu = new MenuItem("Chat",new SendChatAction(this));

	public MenuItem deleteMenu = new MenuItem("Xóa",new ClearChatAction(this));

	protected ChatPanel() {
		box = new InputField();
		box.x = 2;
		// Sits a line plus 30 px above the bottom, or 10 px lower on screens under 200 px tall.
		box.y = Screen.height - GameCache.lineHeight - 30;
		if(Screen.height <200)
			box.y +=10;
		box.width = ScaledCanvas.instance.getScreenWidth() - 4;
		box.height = GameCache.lineHeight + 2;
		box.enabled = true;
		box.setMaxLength(40);
		leftCommand = chatMenu;
		centerCommand = deleteMenu;
		rightCommand = closeMenu;
	}

	/** While the panel is open the typed keys go to its box. */
	public final void onKey(int keyCode) {
		box.keyPressed(keyCode);
	}

	public final void paint(Graphics g) {
		box.paint(g);
		// The box is painted first, then the base class draws over it.
		super.paint(g);
	}

	public final void open(int toID, ChatTarget target){
		box.openFor(toID);
		// The target is stored and the panel shown only when the box holds text after openFor;
		// otherwise both stay unchanged.
		if(!box.getText().equals("")){
			this.target = target;
			visible = true;
		}
	}

}
