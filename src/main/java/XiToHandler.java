import java.io.DataInputStream;
import java.util.Vector;

/**
 * Routes the Xì tố table packets to the table. Every packet starts with the room and table bytes;
 * packets for another table are dropped.
 */
public final class XiToHandler implements PacketHandler {
	public static XiToHandler instance;

	/**
	 * Fields must be read in the order sent. Any exception is printed and the rest of the packet
	 * is ignored.
	 */
	public final void onMessage(Packet packet) {
		try {
			DataInputStream in = packet.reader();
			if (!BaseScreen.isCurrentTable(in.readByte(), in.readByte())) return;

			switch (packet.command) {
				case 20: {
					// The bet to follow, whose turn, then per seat its bet, what it can still bet
					// and its cards (-1 face down).
					int level = in.readInt();
					int turnId = in.readInt();
					int[] bets = new int[5];
					int[] maxes = new int[5];
					Vector[] cards = new Vector[5];
					byte count = in.readByte();
					for (int i = 0; i < 5; i++) {
						if (i < count) {
							bets[i] = in.readInt();
							maxes[i] = in.readInt();
						}
						cards[i] = readCards(in, i < count);
					}
					Game.instance.onState(level, turnId, bets, maxes, cards);
					break;
				}
				case 21: {
					int playerId = in.readInt();
					int raise = in.readInt();
					Game.instance.onBet(playerId, raise);
					break;
				}
				case 51: {
					// The winner, then per seat its gain or loss and every card.
					int winnerId = in.readInt();
					int[] changes = new int[5];
					Vector[] cards = new Vector[5];
					byte count = in.readByte();
					for (int i = 0; i < 5; i++) {
						if (i < count) changes[i] = in.readInt();
						cards[i] = readCards(in, i < count);
					}
					Game.instance.onResult(winnerId, changes, cards);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A byte count, then that many card bytes; none for a seat the packet leaves out. */
	private static Vector readCards(DataInputStream in, boolean sent) throws Exception {
		Vector cards = new Vector();
		for (int n = sent ? in.readByte() : 0; n > 0; n--) {
			cards.addElement(new BoardCell(in.readByte()));
		}
		return cards;
	}
}
