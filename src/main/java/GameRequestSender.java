/**
 * Writes room and table ids into packets sent through the network listener taken at construction:
 * type 21 carries two more bytes after them, while type 49 carries only the ids. Write errors are
 * ignored, and the packet is passed on and cleaned up either way.
 */
public final class GameRequestSender {
	private PacketListener connection;
	public static GameRequestSender instance;
	public GameRequestSender(){
		this.connection = NetworkFactory.getInstance();
	}
	
	public final void sendFour(byte roomId, byte tableId, byte first, byte second){
		Packet m = new Packet((byte) 21);
        try{
        	m.writer().writeByte(roomId);	
			m.writer().writeByte(tableId);
			m.writer().writeByte(first);
			m.writer().writeByte(second);
        }
        catch(Exception exception){}
        connection.onPacket(m);
        m.cleanup();
	}

	
	public final void sendTwo(byte roomId, byte tableId){
		Packet m = new Packet((byte) 49);
        try{
        	m.writer().writeByte(roomId);	
			m.writer().writeByte(tableId);
        }
        catch(Exception exception){}
        connection.onPacket(m);
        m.cleanup();
	}
}
