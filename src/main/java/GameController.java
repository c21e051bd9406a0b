import javax.microedition.lcdui.Graphics;

/**
 * The splash, then the game list: the games of GameMenuRenderer.getGameNames(), moved through
 * with the keys or a tap; choosing one opens its room of tables. Its menu holds the settings and
 * the update and help links.
 */
public final class GameController extends GameCache implements Action {
	/** The createGameScreen id of each game in the list; -1 for a game this build does not open. */
	private static final int[] GAME_IDS = {3, 7, 4, -1, 10, 9, 2, 6, 16, 17, 15, 13};
	public ListPanel panel = new ListPanel();
	private int splashFrames = 20;
	private boolean loggedIn;
	private int selected;
	private int columns;

	public GameController() {
		columns = Math.max(1, Screen.width / 58);
		panel.items.addElement(new MenuItem("Cấu hình", new OpenScreenAction(ConfigScreen.getInstance())));
		panel.items.addElement(new MenuItem("Cập nhật", new OpenUrlAction(Screen.theme.getUpdateUrl())));
		panel.items.addElement(new MenuItem("Trợ giúp", new OpenUrlAction(Screen.theme.getFaqUrl())));
		panel.items.addElement(new MenuItem("Đóng", new ClosePanelCommand(this)));
		leftCommand = new MenuItem("Menu", new OpenPanelAction(panel));
		centerCommand = new MenuItem("Chọn", this);
		Screen.currentScreen = this;
	}

	public final void open() {
		loggedIn = true;
		super.open();
	}

	public final void onUpdate() {
		if (!loggedIn) {
			if (--splashFrames == 0) LoginAction.showForm(this);
			return;
		}
		int count = Screen.theme.getGameNames().length;
		if (Screen.keys[6]) selected = (selected + 1) % count;
		else if (Screen.keys[4]) selected = (selected + count - 1) % count;
		else if (Screen.keys[8]) selected = Math.min(count - 1, selected + columns);
		else if (Screen.keys[2]) selected = Math.max(0, selected - columns);
		if (Screen.pointerReleased && Screen.pointerY < Screen.height - GameCache.commandBarHeight) {
			int i = (Screen.pointerY - 30 + shift()) / 62 * columns + (Screen.pointerX - cellLeft()) / 58;
			if (i == selected) run();
			else if (i >= 0 && i < count && Screen.pointerX >= cellLeft()) selected = i;
		}
		Screen.clearKeys();
	}

	/** How far the list is moved up so the selected row shows. */
	private int shift() {
		return Math.max(0, 30 + (selected / columns + 1) * 62 - (Screen.height - GameCache.commandBarHeight));
	}

	private int cellLeft() {
		return (Screen.width - columns * 58) / 2;
	}

	/** Opens the chosen game's room: its table screen is kept and its tables asked for. */
	public final void run() {
		BaseScreen screen = GAME_IDS[selected] == -1 ? null : Screen.theme.createGameScreen(GAME_IDS[selected]);
		if (screen == null) return;
		GameState.getInstance().screen = screen;
		RequestManager.getInstance().requestTables(1);
		Screen.showLoading("Lấy danh sách bàn..");
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, Screen.width, Screen.height);
		Screen.theme.drawBackground(g);
		if (!loggedIn) {
			Screen.theme.drawSplash(g);
			return;
		}
		TextRenderer.bold.drawString(g, "CHỌN TRÒ CHƠI", Screen.centerX, 4, 2);
		String[] names = Screen.theme.getGameNames();
		for (int i = 0; i < names.length; i++) {
			int x = cellLeft() + (i % columns) * 58 + 29;
			int y = 30 + (i / columns) * 62 + 24 - shift();
			if (i == selected) Screen.theme.drawOutline(g, x - 27, y - 26, 54, 53);
			Screen.theme.drawGameIcon(g, x, y, true, Screen.width > 200, i, 0);
		}
		super.paint(g);
	}
}
