/**
 * Caro's table packets: 20 starts a game (byte seconds a turn, int id of who plays first), 21 is a
 * move relayed to both players (int mover's id, byte x, byte y, int next turn; -1 after the win).
 */
public final class CaroHandler implements PacketHandler {

	public static CaroHandler instance;

	public final void onMessage(Packet packet) {
		try {
			if (BaseScreen.isCurrentTable(packet.reader().readByte(), packet.reader().readByte())) {
				switch (packet.command) {
					case 20: {
						byte time = packet.reader().readByte();
						int side = packet.reader().readInt();
						BoardScreen.instance.startGame(side, time);
						return;
					}
					case 21: {
						int color = packet.reader().readInt();
						byte x = packet.reader().readByte();
						byte y = packet.reader().readByte();
						int next = packet.reader().readInt();
						BoardScreen.instance.applyMove(color, x, y, next);
						// The win move ends the game: the table waits for the next start.
						if (next == -1) {
							BoardScreen.instance.playing = false;
						}
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
