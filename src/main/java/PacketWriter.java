/**
 * Builds the three outgoing turn packets, each with a fixed command byte: a command byte, a
 * destination byte, an optional room byte first, then only the first byte of turnData. Each packet
 * goes to the NetworkFactory listener and is then cleaned up. Write failures are ignored, so the
 * packet is still handed on.
 */
public final class PacketWriter {

	public static PacketWriter instance;
	private PacketListener sender = NetworkFactory.getInstance();

	public final void sendPlayerAction(byte cmd, byte dest, byte[] turnData) {
		Packet cc = new Packet((byte) 21);
		try {
			cc.writer().writeByte(cmd);
			cc.writer().writeByte(dest);
			cc.writer().write(turnData[0]);
		} catch (Exception e) {
		}
		sender.onPacket(cc);
		cc.cleanup();
	}

	public final void sendRoomAction(byte roomId, byte cmd, byte dest, byte[] turnData) {
		Packet cc = new Packet((byte) 64);
		try {
			cc.writer().writeByte(roomId);
			cc.writer().writeByte(cmd);
			cc.writer().writeByte(dest);
			cc.writer().write(turnData[0]);
		} catch (Exception e) {
		}
		sender.onPacket(cc);
		cc.cleanup();
	}

	public final void sendTableAction(byte cmd, byte dest, byte[] turnData) {
		Packet cc = new Packet((byte) 49);
		try {
			cc.writer().writeByte(cmd);
			cc.writer().writeByte(dest);
			cc.writer().write(turnData[0]);
		} catch (Exception e) {
		}
		sender.onPacket(cc);
		cc.cleanup();
	}
}
