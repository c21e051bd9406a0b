/*
 * Builds a type 21 packet holding two index bytes followed by the values of the first 13 cards of
 * a list, and passes it to the network listener taken at construction.
 */
import java.util.Vector;

public final class CardSender {
	private PacketListener connection;
	private Packet packet;
	public static CardSender instance;
	public CardSender(){
		this.connection = NetworkFactory.getInstance();
	}
	
	public final void sendCards(Vector cardList, byte index1, byte index2){
		packet = new Packet((byte) 21);
        try{
        	packet.writer().writeByte(index1);	
			packet.writer().writeByte(index2);
	        // The list needs at least 13 cards; with fewer, elementAt throws inside the try, the
	        // trace is printed and nothing is sent.
	        for(int i = 0; i < 13; i++){
	        	BoardCell c = (BoardCell)cardList.elementAt(i);
	        	packet.writer().writeByte(c.value);	
	        }
	        connection.onPacket(packet);
			packet.cleanup();
        }
        catch(Exception exception){
        	exception.printStackTrace();
        }
		
	}
}
