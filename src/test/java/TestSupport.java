import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator's headless host, then pauses its loop so each test
 * drives frames itself; a loopback socket stands for the server.
 */
public final class TestSupport {
	private static ServerSocket server;
	private static Socket client;
	public static DataInputStream in;
	public static DataOutputStream out;

	public static synchronized void start() throws Exception {
		if (GameMidlet.loop != null) return;
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--propertiesjad", "game.jad", "GameMidlet"});
		for (int i = 0; i < 200 && (GameMidlet.loop == null || Screen.currentScreen == null); i++) Thread.sleep(20);
		GameMidlet.loop.pause();
		Thread.sleep(100);
		server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		GameMidlet.serverHost = "127.0.0.1";
		GameMidlet.serverPort = server.getLocalPort();
		PlayerInfo me = new PlayerInfo();
		me.money = 1;
		me.setName("tester");
		me.setSeat(100000);
		GameMidlet.player = me;
	}

	/**
	 * Opens the table screen that createGameScreen(id) gives at room 3, table 4, with these ids
	 * seated (100000 each): the first is the local player and the host.
	 */
	public static BaseScreen table(int id, int... ids) {
		GameMidlet.player.money = ids[0];
		Vector players = new Vector();
		for (int i = 0; i < ids.length; i++) {
			PlayerInfo p = new PlayerInfo();
			p.money = ids[i];
			p.setName("p" + ids[i]);
			p.setSeat(100000);
			players.addElement(p);
		}
		BaseScreen.players = players;
		BaseScreen.roomId = 3;
		BaseScreen.tableId = 4;
		BaseScreen.hostId = ids[0];
		BaseScreen.setSeats();
		BaseScreen screen = Screen.theme.createGameScreen(id);
		GameState.getInstance().screen = screen;
		screen.resetState();
		screen.clearState();
		screen.open();
		return screen;
	}

	/**
	 * The state of room 1, table 4 as the server sends it: seats of ids 5, me (1), empty, 9, with
	 * this money for 9 and 100000 for the others, rank 250 each.
	 */
	public static Packet state(int command, int host, boolean myReady, boolean playing, int money) throws Exception {
		Packet p = new Packet((byte) command);
		if (command == 3) p.writer().writeByte(1);
		p.writer().writeByte(1);
		p.writer().writeByte(4);
		p.writer().writeInt(2000);
		p.writer().writeInt(host);
		p.writer().writeByte(4);
		int[] ids = {5, 1, -1, 9};
		for (int i = 0; i < ids.length; i++) {
			p.writer().writeInt(ids[i]);
			p.writer().writeUTF(ids[i] == -1 ? "" : "p" + ids[i]);
			p.writer().writeInt(ids[i] == -1 ? 0 : ids[i] == 9 ? money : 100000);
			p.writer().writeInt(250);
			p.writer().writeBoolean(ids[i] == 1 && myReady);
		}
		p.writer().writeBoolean(playing);
		return p;
	}

	/** A packet from the server for room 3, table 4. */
	public static Packet packet(int command) throws Exception {
		Packet p = new Packet((byte) command);
		p.writer().writeByte(3);
		p.writer().writeByte(4);
		return p;
	}

	/** The next packet the client sent, as the server reads it; its payload is in. */
	public static Packet receive() throws Exception {
		if (client == null) {
			client = server.accept();
			client.setSoTimeout(5000);
			in = new DataInputStream(client.getInputStream());
			out = new DataOutputStream(client.getOutputStream());
		}
		byte command = in.readByte();
		byte[] payload = new byte[in.readInt()];
		in.readFully(payload);
		return new Packet(command, payload);
	}

	/** The next packet of that command the client sent; others before it are skipped. */
	public static Packet expect(int command) throws Exception {
		Packet p = receive();
		while (p.command != command) p = receive();
		return p;
	}

	/** Hands a packet to MessageHandler as the reader thread would, and runs one frame. */
	public static void deliver(Packet packet) {
		MessageHandler.getInstance().onMessage(new Packet(packet.command, packet.getData()));
		frame();
	}

	public static void frame() {
		MessageHandler.getInstance().dispatch();
		Screen.update();
	}

	/** Presses a key as ScaledCanvas hands it on, and runs the frame that takes it. */
	public static void key(int keyCode) {
		ScaledCanvas.instance.keyPressed(keyCode);
		frame();
	}
}
