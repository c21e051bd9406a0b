/*
 * Entry point that sets up the application before any frame runs. It reads a provider byte from a
 * bundled resource and a host:port pair from Session, and wires the network handler to the message
 * handler. It then builds the core Screen and its controller. Later, startApp and pauseApp drive
 * one shared GameLoop, and the static helpers start HTTP requests on their own threads or hand a
 * URL to the platform.
 */
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {

	public static String serverHost = "";
	public static int serverPort;
	public static int serverMode;
	public static String serverListUrl;
	public static byte providerId;
	public static boolean soundEnabled = true;
	public static String userName = "";
	public static int screenMode = 3;
	public static Screen core;
	public static GameMidlet instance;
	public static PlayerInfo player;
	public static GameLoop loop;
	public static byte flagA;
	public static byte flagB;

	public GameMidlet() {
		instance = this;
		// the provider id is read from the bundled provider.txt
		InputStream in = getClass().getResourceAsStream("/provider.txt");
		StringBuffer buffer = new StringBuffer();
		String text = "";
		int ch;
		try {
			// The whole resource is read as characters. Any failure, including a missing resource,
			// leaves providerId at its default of 0, and the close in finally is guarded the same
			// way.
			while ((ch = in.read()) != -1) {
				buffer.append((char) ch);
			}
			text = buffer.toString();
			providerId = Byte.parseByte(text);
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		String ip;
		// The address is split at its first colon, so "host:80" gives host "host" and port 80. A
		// value with no colon or a bad port leaves the defaults unchanged.
		if ((ip = Session.getServerAddress()) != null) {
			try {
				int idx = ip.indexOf(":");
				String ipAddress = ip.substring(0, idx);
				String port = ip.substring(idx + 1);
				serverHost = ipAddress;
				serverPort = Integer.parseInt(port);
			} catch (Exception e) {
			}
		}
		NetworkFactory.getInstance().setHandler(MessageHandler.getInstance());
		instance = this;
		core = new Screen();
		core.init();
		Screen.controller = new GameController();
	}

	public void destroyApp(boolean unconditional) {
	}

	public void pauseApp() {
		new PauseCommand(loop).run();
	}

	public void startApp() {
		// The first start creates the loop. Later starts, after a pause, resume the same loop
		// instead.
		if (loop != null) new ResumeCommand(loop).run();
		else loop = new GameLoop(this);
		Display.getDisplay(this).setCurrent(ScaledCanvas.instance);
	}

	public static void startRequest(String method, String url, Action success, Action fail) {
		// Each request gets its own thread, so the caller returns at once and the success or fail
		// action runs later.
		Thread t = new Thread(new HttpRequest(url, method, success, fail));
		t.start();
	}

	public static void openUrl(String url) {
		if ((url != null) && (!url.equals(""))) try {
			// After the platform request is accepted the application asks to be destroyed. Only a
			// ConnectionNotFoundException is caught here.
			instance.platformRequest(url);
			instance.notifyDestroyed();
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
		else Screen.showMessage("Bạn chưa kết nối.");
	}

	public void startAppBackup(GameMidlet s) {
		Display.getDisplay(this).setCurrent(ScaledCanvas.instance);
	}

}
