/**
 * Receiver of outgoing packets, such as the network sender.
 */
public interface PacketListener {

	public abstract void onPacket(Packet packet);
}
