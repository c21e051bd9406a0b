/**
 * Class xu ly cac goi tin tu server gui ve
 */
public final class BauCuaHandler implements PacketHandler {

	public static BauCuaHandler instance;
	public BauCuaHandler() {
	}

	public final void onMessage(final Packet msg) {
		try {
			// Every packet starts with two bytes naming a table; packets for another table are
			// dropped.
			if (!BaseScreen.isCurrentTable(msg.reader().readByte(), msg.reader().readByte())) {
				return;
			}
			// Fields must be read in exactly the order sent. Any exception silently drops the rest
			// of the packet.
			switch (msg.command) {
			case 21: {
				final byte clientId = msg.reader().readByte();
				// -1 clears every bet and ends betting; any other value is a seat whose six bet
				// bytes follow.
				if (clientId == -1) {
					DiceTable.instance.clearBets();
					DiceTable.instance.betting = false;
				} else if (clientId != -1) {
					for (int j = 0; j < 6; j++) {
						DiceTable.instance.bets[clientId][j] = msg.reader().readByte();
					}
					DiceTable.instance.updateBets(clientId);
				}
				break;
			}
			case 62: {
				final byte para00 = msg.reader().readByte();
				DiceTable.instance.activeIndex = para00;
				// Six bet bytes per player, in the order of BaseScreen.players.
				for (int para01 = 0; para01 < BaseScreen.players.size(); para01++) {
					for (int para02 = 0; para02 < 6; para02++) {
						DiceTable.instance.bets[para01][para02] = msg.reader().readByte();
					}
				}
				DiceTable.instance.refreshBets();
				break;
			}
			case 60: {
				final byte n = msg.reader().readByte();
				final byte n2 = msg.reader().readByte();
				final int para1 = msg.reader().readInt();
				DiceTable.instance.onBet(n, n2, para1);
				break;
			}
			case 65: {
				final byte seatId = msg.reader().readByte();
				final byte new2 = msg.reader().readByte();
				final byte old02 = msg.reader().readByte();
				final byte point = msg.reader().readByte();
				// Applied only when the two indices differ and point is positive; the old slot
				// gets point before moveBet runs.
				if (new2 != old02 && point > 0) {
					DiceTable.instance.bets[seatId][old02] = point;
					DiceTable.instance.moveBet(seatId, new2, old02);
				}
				break;
			}
			case 49: {
                break;
            }
			case 20: {
				final byte select = msg.reader().readByte();
				DiceTable.instance.activeIndex = select;
				DiceTable.instance.select(select);
				break;
			}
			case 37: {
				final byte[] x2012 = new byte[3];
				for (int k = 0; k < 3; k++) {
					x2012[k] = msg.reader().readByte();
				}
				DiceTable.instance.setDice(x2012);
				DiceTable.instance.showResult();
				break;
			}
			case 100: {
				final byte indexPos = msg.reader().readByte();
				DiceTable.instance.handleAction(indexPos);
				break;
			}
			case 51: {
				// One int per player, in players order.
				final int[] list = new int[BaseScreen.players.size()];
				for (int i = 0; i < list.length; i++) {
					list[i] = msg.reader().readInt();
				}
				DiceTable.instance.setMoney(list);
				break;
			}
			}
		} catch (final Exception ex) {
		}
	}
}
