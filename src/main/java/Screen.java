/*
 * Holds the shared display state and drives each frame. Canvas events only record pointer
 * positions and queue key codes. Each update replays one queued key, routes command-bar taps,
 * updates the top dialog or chat panel, then the current screen and popups. paint draws the
 * screen, then the popups, then the top layer. init must run first, since it sizes the screen and
 * creates the theme, the dialogs and the game singletons read elsewhere.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The core: screen size, keys, pointer, the current screen with its dialog and popups, and the
 * theme. ScaledCanvas hands every event to it, GameLoop updates it each frame.
 */
public final class Screen implements ScreenHandler {
	public static int width;
	public static int height;
	public static int centerX;
	public static int centerY;
	public static int frameCounter;
	/** Indexed by keypad digit: 2, 4, 6, 8 move, 5 fires; arrows set the same entries. */
	public static boolean[] keys = new boolean[10];
	public static boolean pointerPressed;
	public static boolean pointerDragged;
	public static boolean pointerReleased;
	public static int pressX;
	public static int pressY;
	public static int pointerX;
	public static int pointerY;
	public static boolean touchMode;
	public static GameScreen theme;
	public static GameController controller;
	public static GameCache currentScreen;
	public static GameCache currentDialog;
	public static DialogScreen inputDialog;
	public static ConfirmDialog confirmDialog;
	public static ConfirmDialog waitDialog;
	public static Vector popups = new Vector();
	public static ListPanel messageBox = new ListPanel();
	private static Vector pendingKeys = new Vector();

	public final void init() {
		ScaledCanvas.instance.setScreen(this);
		width = ScaledCanvas.instance.getScreenWidth();
		height = ScaledCanvas.instance.getScreenHeight();
		centerX = width / 2;
		centerY = height / 2;
		touchMode = ScaledCanvas.instance.hasPointerEvents();
		// The command bar is 24 pixels tall on screens wider than 200 and 15 otherwise, so a
		// 240-wide screen gets 24.
		GameCache.commandBarHeight = width > 200 ? 24 : 15;
		theme = new GameMenuRenderer();
		inputDialog = new DialogScreen();
		confirmDialog = new ConfirmDialog();
		waitDialog = new ConfirmDialog();
		// the games' screens, handlers and senders
		BetTable.instance = new BetTable();
		FishingRoundScreen.instance = new FishingRoundScreen();
		BoardScreen.instance = new BoardScreen();
		BoardGame.instance = new BoardGame();
		CaroHandler.instance = new CaroHandler();
		CaoHandler.instance = new CaoHandler();
		BauCuaHandler.instance = new BauCuaHandler();
		DiceTable.instance = new DiceTable();
		CatteHandler.init();
		ChessHandler.init();
		PacketWriter.instance = new PacketWriter();
		PacketSender2.instance = new PacketSender2();
		CardSender.instance = new CardSender();
		GameRequestSender.instance = new GameRequestSender();
		PlayTable.instance = new PlayTable();
		BinhHandler.instance = new BinhHandler();
		Game.instance = new Game();
		XiToHandler.instance = new XiToHandler();
	}

	public static void setScreen(GameCache screen) {
		// onHide runs only when a different screen takes over, so setting the same screen again
		// calls onShow without onHide. Clearing keys keeps a press meant for the old screen off
		// the new one.
		if (currentScreen != null && currentScreen != screen) currentScreen.onHide();
		currentScreen = screen;
		clearKeys();
		screen.onShow();
	}

	/**
	 * One frame: the next queued key first (soft keys run the commands of the dialog or screen on top),
	 * then the dialog, then the screen, then the popups. Pointer flags last one frame.
	 */
	public static void update() {
		frameCounter++;
		// Only one queued key is handled per frame, so two quick presses act in two successive
		// frames.
		if (pendingKeys.size() > 0) {
			int code = ((Integer) pendingKeys.elementAt(0)).intValue();
			pendingKeys.removeElementAt(0);
			handleKey(code);
		}
		GameCache top = top();
		// A tap pressed and released inside the bottom bar picks a command by thirds: on a
		// 240-wide screen x below 80 runs left, above 160 right, otherwise the centre. Clearing
		// the flag keeps the screen from also taking the tap.
		if (pointerReleased && pressY > height - GameCache.commandBarHeight && pointerY > height - GameCache.commandBarHeight && top != null) {
			runCommand(pointerX < width / 3 ? top.leftCommand : pointerX > width * 2 / 3 ? top.rightCommand : centerOf(top));
			pointerReleased = false;
		}
		if (top != currentScreen) {
			// the dialog or chat on top takes the keys and the pointer; the screen goes on under it
			top.update();
			clearKeys();
			pointerPressed = pointerDragged = pointerReleased = false;
		}
		if (currentScreen != null) {
			currentScreen.handleInput();
			currentScreen.update();
		}
		// Walked from the end, with the size checked each step, so an update that shortens the
		// list does not run past its end.
		for (int i = popups.size() - 1; i >= 0; i--) {
			if (i < popups.size()) ((Popup) popups.elementAt(i)).update();
		}
		pointerPressed = false;
		pointerDragged = false;
		pointerReleased = false;
	}

	/** The dialog, else the open chat panel, else the screen: what takes keys and commands. */
	private static GameCache top() {
		return currentDialog != null ? currentDialog : ChatPanel.getInstance().visible ? ChatPanel.getInstance() : currentScreen;
	}

	private static MenuItem centerOf(GameCache screen) {
		return screen.centerCommand != null ? screen.centerCommand : screen.focusedItem;
	}

	private static void runCommand(MenuItem item) {
		if (item != null && item.action != null) item.action.run();
	}

	private static void handleKey(int code) {
		GameCache top = top();
		if (top == null) return;
		if (code == -6 || code == -21) {
			runCommand(top.leftCommand);
			return;
		}
		if (code == -7 || code == -22) {
			runCommand(top.rightCommand);
			return;
		}
		int action = 0;
		try {
			// getGameAction throws for codes the canvas does not map; action then stays 0 and
			// matches no direction.
			action = ScaledCanvas.instance.getGameAction(code);
		} catch (Exception e) {
		}
		// Fire is taken only from negative codes or code 10, so a digit key mapped to fire still
		// goes through the digit branch below.
		if ((code < 0 && action == Canvas.FIRE) || code == 10) {
			// with no centre command, fire is key 5 to the one on top
			if (centerOf(top) == null) keys[5] = true;
			runCommand(centerOf(top));
			return;
		}
		// While a text-taking layer is on top, digits leave their keys entry false and reach only
		// that layer's keyPressed; arrows still set keys.
		boolean typing = top instanceof DialogScreen || top instanceof MessageDialog || top instanceof ChatPanel;
		if (code >= Canvas.KEY_NUM0 && code <= Canvas.KEY_NUM9) keys[code - Canvas.KEY_NUM0] = !typing;
		else if (code < 0 && action == Canvas.UP) keys[2] = true;
		else if (code < 0 && action == Canvas.DOWN) keys[8] = true;
		else if (code < 0 && action == Canvas.LEFT) keys[4] = true;
		else if (code < 0 && action == Canvas.RIGHT) keys[6] = true;
		top.keyPressed(code);
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, width, height);
		if (currentScreen != null) currentScreen.paint(g);
		for (int i = 0; i < popups.size(); i++) {
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			((Popup) popups.elementAt(i)).paint(g);
		}
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, width, height);
		if (top() != currentScreen) top().paint(g);
	}

	public final void keyPressed(int keyCode) {
		pendingKeys.addElement(new Integer(keyCode));
	}

	public final void keyReleased(int keyCode) {
	}

	public final void pointerPressed(int x, int y) {
		pressX = pointerX = x;
		pressY = pointerY = y;
		pointerPressed = true;
	}

	public final void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerDragged = true;
	}

	public final void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerReleased = true;
	}

	public static void clearKeys() {
		for (int i = 0; i < keys.length; i++) {
			keys[i] = false;
		}
	}

	public static boolean isPointerIn(int x, int y, int w, int h) {
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	public static void closeDialog() {
		currentDialog = null;
		clearKeys();
	}

	public static void showMessage(String text) {
		ConfirmDialog box = new ConfirmDialog();
		box.show(text, null, new MenuItem("OK", new DialogCloseAction(box)), null);
		currentDialog = box;
	}

	public static void showLoading(String text) {
		waitDialog.show(text, null, null, null);
		currentDialog = waitDialog;
	}

	public static void refresh() {
		ScaledCanvas.instance.repaint();
	}

	public static void vibrate() {
		// The duration in milliseconds is the configured level times 50, so level 3 vibrates for
		// 150.
		Display.getDisplay(GameMidlet.instance).vibrate(ConfigScreen.getInstance().vibration * 50);
	}

	/** Thousands separated by dots: 1234567 gives "1.234.567". */
	public static String formatMoney(int value) {
		String digits = String.valueOf(Math.abs(value));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digits.length(); i++) {
			// A dot goes before each digit where the digits left, itself included, number a
			// multiple of three: for -1000 the digits are 1000, a dot falls before index 1, and
			// the result is -1.000.
			if (i > 0 && (digits.length() - i) % 3 == 0) sb.append('.');
			sb.append(digits.charAt(i));
		}
		return value < 0 ? "-" + sb.toString() : sb.toString();
	}

	/** Rows of rowHeight from scroll on that are inside a view of viewHeight. */
	public static VisibleRange getVisibleRange(int scroll, int rowHeight, int rowCount, int viewHeight) {
		VisibleRange range = new VisibleRange();
		// For scroll 30, rows of 20, 10 rows and a view of 50, first is 1 and last is min(9, 80 /
		// 20) = 4. With no rows last is -1, below first. rowHeight must not be zero.
		range.first = Math.max(0, scroll / rowHeight);
		range.last = Math.min(rowCount - 1, (scroll + viewHeight) / rowHeight);
		return range;
	}
}
