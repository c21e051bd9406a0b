/**
 * Class xu ly cac goi tin tu server gui ve
 */
public final class BauCuaHandler implements PacketHandler {

	public static BauCuaHandler instance;
	public BauCuaHandler() {
	}

	public final void onMessage(final Packet msg) {
		try {
			// Room is read before table, matching isCurrentTable(room, table); a packet for any
			// other table is dropped before its command body is read, and any failed read ends the
			// packet silently in the empty catch.
			if (!BaseScreen.isCurrentTable(msg.reader().readByte(), msg.reader().readByte())) {
				return;
			}
			switch (msg.command) {
			case 21: {
				final byte clientId = msg.reader().readByte();
				// 21: a clientId of -1 clears every bet and stops betting; any other value is a
				// seat whose six bet bytes follow, one per square.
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
				// 62: the selected index comes first, then six bytes per seat; the seat count is
				// taken from the local players list, so it must match what was sent.
				final byte selected = msg.reader().readByte();
				DiceTable.instance.activeIndex = selected;
				// Six bet bytes per player, in the order of BaseScreen.players.
				for (int seat = 0; seat < BaseScreen.players.size(); seat++) {
					for (int j = 0; j < 6; j++) {
						DiceTable.instance.bets[seat][j] = msg.reader().readByte();
					}
				}
				DiceTable.instance.refreshBets();
				break;
			}
			case 60: {
				final byte seat = msg.reader().readByte();
				final byte square = msg.reader().readByte();
				final int amount = msg.reader().readInt();
				DiceTable.instance.onBet(seat, square, amount);
				break;
			}
			case 65: {
				final byte seatId = msg.reader().readByte();
				final byte to = msg.reader().readByte();
				final byte from = msg.reader().readByte();
				final byte point = msg.reader().readByte();
				// 65: a bet moves only between two different squares with a positive point; square
				// from is set to point before moveBet runs.
				if (to != from && point > 0) {
					DiceTable.instance.bets[seatId][from] = point;
					DiceTable.instance.moveBet(seatId, to, from);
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
				// 37: three dice bytes, and then the result is shown.
				final byte[] dice = new byte[3];
				for (int k = 0; k < 3; k++) {
					dice[k] = msg.reader().readByte();
				}
				DiceTable.instance.setDice(dice);
				DiceTable.instance.showResult();
				break;
			}
			case 100: {
				final byte seconds = msg.reader().readByte();
				DiceTable.instance.handleAction(seconds);
				break;
			}
			case 51: {
				// 51: one int of money per seat, as many as BaseScreen.players holds.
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
