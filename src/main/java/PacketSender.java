/*
 * Queues outgoing packets and sends them on their own thread. enqueue appends to a Vector, and run
 * polls every 10 ms while the connection is running, sending the queue in arrival order whenever
 * connected. An IOException from sending ends the loop.
 */
import java.io.IOException;
import java.util.Vector;

/**
 * The Class PacketSender.
 */
final class PacketSender implements Runnable {
	
	private final Vector pending;
	
	/**
	 * Instantiates a new packet sender.
	 *
	 */
	public PacketSender(NetworkFactory s) {
		this.connection = s;
		pending = new Vector();
	}
	
	private NetworkFactory connection;
	
	public final void enqueue(Packet q) {
		pending.addElement(q);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		try {
			while (connection.running) {
				if (connection.connected) {
					while (pending.size() > 0) {
						Packet m = (Packet) pending.elementAt(0);
						pending.removeElementAt(0);
						NetworkFactory.sendPacket(connection, m);
					}
				}
				try {
					Thread.sleep(10L);
				} catch (InterruptedException e) {
				}
			}
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}
}
