import java.util.Vector;

/**
 * Class xu ly cac goi tin ban Binh
 */
public final class BinhHandler implements PacketHandler {

	public static BinhHandler instance;
	public BinhHandler() {
	}

	public final void onMessage(final Packet msg) {
		try {
			// Every packet starts with two bytes naming a table; packets for another table are
			// dropped.
			if (!BaseScreen.isCurrentTable(msg.reader().readByte(), msg.reader().readByte())) {
				return;
			}
			switch (msg.command) {
			case 20: {
				// The deal: the player's thirteen cards.
				final Vector cards = new Vector();
				for (int i = 0; i < 13; i++) {
					cards.addElement(new Byte(msg.reader().readByte()));
				}
				PlayTable.instance.deal(cards);
				break;
			}
			case 22: {
				// Per player: id, special (-1 none), three hands of (rank, points), money won.
				final byte count = msg.reader().readByte();
				for (int i = 0; i < count; i++) {
					final int id = msg.reader().readInt();
					final byte special = msg.reader().readByte();
					final byte[] ranks = new byte[3];
					final byte[] points = new byte[3];
					for (int j = 0; j < 3; j++) {
						ranks[j] = msg.reader().readByte();
						points[j] = msg.reader().readByte();
					}
					PlayTable.instance.addResult(id, special, ranks, points, msg.reader().readInt());
				}
				PlayTable.instance.endRound();
				break;
			}
			}
		} catch (final Exception ex) {
		}
	}
}
