/**
 * A game's handler of the table packets that MessageHandler passes on.
 */
public interface PacketHandler {
	public abstract void onMessage(Packet packet);
}
