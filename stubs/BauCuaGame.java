import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Bầu cua: the host's first start opens betting, his second start (his client sends it when the
 * betting time ends) rolls three dice and pays. A chip is the table's bet; it leaves the money
 * when placed, and comes back with as much again for each die showing its square.
 * c->s 21: square (a bet) or new, old (a move of the whole stack).
 */
public class BauCuaGame implements TableGame {
	static final int SECONDS = 30;
	static final Random RANDOM = new Random();
	final byte[][] bets = new byte[5][6];
	boolean open;

	public void start(Table t) throws IOException {
		if (!open) {
			open = true;
			t.broadcast(Out.table(21, t).b(-1));
			Out o = Out.table(62, t).b(0);
			for (int i = 0; i < t.seats.length * 6; i++)
				o.b(0);
			t.broadcast(o);
			t.broadcast(Out.table(100, t).b(SECONDS));
			return;
		}
		open = false;
		int[] dice = new int[3];
		Out o = Out.table(37, t);
		for (int k = 0; k < 3; k++)
			o.b(dice[k] = RANDOM.nextInt(6));
		t.broadcast(o);
		Out m = Out.table(51, t);
		for (int i = 0; i < t.seats.length; i++) {
			Player p = t.seats[i];
			for (int s = 0; p != null && s < 6; s++) {
				int k = 0;
				for (int d : dice)
					if (d == s)
						k++;
				if (k > 0)
					p.money += bets[i][s] * t.bet * (k + 1);
			}
			m.i(p == null ? 0 : p.money);
		}
		t.broadcast(m);
		t.endRound();
	}

	public void onPacket(Table t, Player p, int cmd, DataInputStream in) throws IOException {
		int seat = t.indexOf(p);
		if (cmd != 21 || !open || seat < 0)
			return;
		int square = in.readByte();
		if (in.available() == 0) {
			p.money -= t.bet;
			bets[seat][square]++;
			t.broadcast(Out.table(60, t).b(seat).b(square).i(t.bet));
			Out o = Out.table(21, t).b(seat);
			for (int s = 0; s < 6; s++)
				o.b(bets[seat][s]);
			t.broadcast(o);
			return;
		}
		int old = in.readByte();
		int n = bets[seat][old];
		bets[seat][old] = 0;
		bets[seat][square] += n;
		t.broadcast(Out.table(65, t).b(seat).b(square).b(old).b(n));
		t.send(p, Out.table(20, t).b(square));
	}
}
