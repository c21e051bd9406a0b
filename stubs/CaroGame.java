import java.io.DataInputStream;
import java.io.IOException;

/**
 * Caro: 20 START (byte seconds a turn, int id of who plays first) to both; each 21 move (byte x,
 * byte y, bool win [+ line]) relayed to both as 21 (int mover, byte x, byte y, int next turn, -1
 * after a win); a win move ends the round and moves the bet.
 */
public class CaroGame implements TableGame {
	public void start(Table t) throws IOException {
		Player first = t.seats[(int) (Math.random() * 2)];
		if (first == null)
			first = t.seats[0] == null ? t.seats[1] : t.seats[0];
		t.broadcast(Out.table(20, t).b(30).i(first.id));
	}

	public void onPacket(Table t, Player p, int cmd, DataInputStream in) throws IOException {
		if (cmd != 21)
			return;
		byte x = in.readByte(), y = in.readByte();
		boolean win = in.readBoolean();
		Player other = t.seats[0] == p ? t.seats[1] : t.seats[0];
		t.broadcast(Out.table(21, t).i(p.id).b(x).b(y).i(win || other == null ? -1 : other.id));
		if (win) {
			t.addMoney(p, t.bet);
			if (other != null)
				t.addMoney(other, -t.bet);
			t.endRound();
		}
	}
}
