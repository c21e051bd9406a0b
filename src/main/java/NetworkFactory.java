import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The one connection to the game server: PacketSender sends the queued packets, the reader thread
 * hands each one received to the handler. Frame: command byte, payload length, payload.
 */
public final class NetworkFactory implements PacketListener, Runnable {
	private static NetworkFactory instance;
	public boolean running;
	public boolean connected;
	private MessageHandler handler;
	private PacketSender sender;
	private StreamConnection connection;
	private DataInputStream in;
	private DataOutputStream out;

	public static NetworkFactory getInstance() {
		if (instance == null) instance = new NetworkFactory();
		return instance;
	}

	public final void setHandler(MessageHandler handler) {
		this.handler = handler;
	}

	/** Opens the connection on its own thread unless one is open or opening. */
	public final void connect() {
		if (running) return;
		running = true;
		sender = new PacketSender(this);
		new Thread(sender).start();
		new Thread(this).start();
	}

	public final void onPacket(Packet packet) {
		connect();
		sender.enqueue(packet);
	}

	static void sendPacket(NetworkFactory network, Packet packet) throws IOException {
		byte[] data = packet.getData();
		synchronized (network) {
			network.out.writeByte(packet.command);
			network.out.writeInt(data.length);
			network.out.write(data);
			network.out.flush();
		}
	}

	public final void run() {
		try {
			connection = (StreamConnection) Connector.open("socket://" + GameMidlet.serverHost + ":" + GameMidlet.serverPort);
			in = connection.openDataInputStream();
			out = connection.openDataOutputStream();
			connected = true;
			while (running) {
				byte command = in.readByte();
				byte[] payload = new byte[in.readInt()];
				in.readFully(payload);
				handler.enqueue(new Packet(command, payload));
			}
		} catch (Exception e) {
			if (running) handler.onDisconnect();
		}
		close();
	}

	public final void close() {
		running = false;
		connected = false;
		try {
			if (connection != null) connection.close();
		} catch (IOException e) {
		}
		connection = null;
	}
}
