import java.util.Vector;

/**
 * Cào's table packets. 40 deals a round: int bet, then for each seat of the table (players order)
 * three card bytes (-1 for an empty seat), the seat's label byte (its place by points, 0 the best,
 * shown as label + 1) and the int it wins (negative: loses). The client answers 49 (room, table)
 * once it has paid out; the server moves the money (17) and ends the round when all have.
 */
public final class CaoHandler implements PacketHandler {

	public static CaoHandler instance;

	public final void onMessage(Packet msg) {
		try {
			if (!BaseScreen.isCurrentTable(msg.reader().readByte(), msg.reader().readByte())) {
				return;
			}
			switch (msg.command) {
			case 40: {
				int bet = msg.reader().readInt();
				int n = BaseScreen.players.size();
				Vector[] cards = new Vector[n];
				byte[] bets = new byte[n];
				int[] amounts = new int[n];
				for (int i = 0; i < n; i++) {
					cards[i] = new Vector();
					for (int j = 0; j < 3; j++) {
						cards[i].addElement(new BoardCell(msg.reader().readByte()));
					}
					bets[i] = msg.reader().readByte();
					amounts[i] = msg.reader().readInt();
				}
				BaseScreen.prepareRound();
				BetTable.instance.startRound((byte) 0, (byte) 0, bet, n, BaseScreen.players);
				// The start or ready command would stay in the centre for the whole round.
				BetTable.instance.centerCommand = null;
				BetTable.instance.dealCards(cards, bets, amounts);
				break;
			}
			}
		} catch (Exception e) {
		}
	}
}
