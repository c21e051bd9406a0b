public final class GameRequestSender {
	private PacketListener connection;
	public static GameRequestSender instance;
	public GameRequestSender(){
		this.connection = NetworkFactory.getInstance();
	}
	
	public final void sendFour(byte para1, byte para2, byte para3, byte para4){
		// Command 21 with four bytes.
		Packet m = new Packet((byte) 21);
        try{
        	m.writer().writeByte(para1);	
			m.writer().writeByte(para2);
			m.writer().writeByte(para3);
			m.writer().writeByte(para4);
        }
        catch(Exception exception){}
        connection.onPacket(m);
        m.cleanup();
	}

	
	public final void sendTwo(byte para1, byte para2){
		Packet m = new Packet((byte) 49);
        try{
        	m.writer().writeByte(para1);	
			m.writer().writeByte(para2);
        }
        catch(Exception exception){}
        connection.onPacket(m);
        m.cleanup();
	}
}
