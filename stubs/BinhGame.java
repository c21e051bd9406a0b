import java.io.DataInputStream;
import java.io.IOException;
import java.util.*;

/**
 * Binh stand-in: thirteen random cards to each seat (20), each arrangement back (21: front 3,
 * middle 5, back 5), then the results (22): each hand ranked (0..6 as GameText.rankNames, 7 four
 * of a kind, 8 straight flush) and compared with the others' hand by hand, a point per hand won at
 * the table bet, the money (17) before the results. Special is always -1 here. Bots keep their
 * cards as dealt.
 */
public class BinhGame implements TableGame {
	final Map<Player, byte[]> hands = new LinkedHashMap<>();

	public void start(Table t) {
		List<Byte> deck = new ArrayList<>();
		for (int v = 0; v < 52; v++)
			deck.add((byte) v);
		Collections.shuffle(deck);
		int k = 0;
		for (Player p : t.seats) {
			if (p == null)
				continue;
			byte[] c = new byte[13];
			Out o = Out.table(20, t);
			for (int i = 0; i < 13; i++)
				o.b(c[i] = deck.get(k++));
			if (p.bot)
				hands.put(p, c);
			else
				t.send(p, o);
		}
	}

	public void onPacket(Table t, Player p, int cmd, DataInputStream in) throws IOException {
		if (cmd != 21 || hands.containsKey(p) || t.indexOf(p) < 0)
			return;
		byte[] c = new byte[13];
		in.readFully(c);
		hands.put(p, c);
		if (hands.size() < t.seated())
			return;
		Out o = Out.table(22, t).b(hands.size());
		Map<Player, Integer> won = new LinkedHashMap<>();
		for (Player a : hands.keySet()) {
			o.i(a.id).b(-1);
			int sum = 0;
			for (int h = 0; h < 3; h++) {
				long ka = key(hands.get(a), h);
				int pts = 0;
				for (Player b : hands.keySet())
					pts += Long.signum(ka - key(hands.get(b), h));
				o.b((int) (ka >> 40)).b(pts);
				sum += pts;
			}
			o.i(sum * t.bet);
			won.put(a, sum * t.bet);
		}
		for (Map.Entry<Player, Integer> e : won.entrySet())
			t.addMoney(e.getKey(), e.getValue());
		t.broadcast(o);
		t.endRound();
	}

	/** Hand h (0 front 3 cards, 1 middle, 2 back) as a comparable key: rank << 40, then the ranks. */
	static long key(byte[] c, int h) {
		int from = h == 0 ? 0 : h == 1 ? 3 : 8, n = h == 0 ? 3 : 5;
		int[] count = new int[13];
		boolean flush = n == 5;
		for (int i = from; i < from + n; i++) {
			count[c[i] / 4]++;
			flush &= c[i] % 4 == c[from] % 4;
		}
		// ranks ordered by how many, then high to low
		List<Integer> order = new ArrayList<>();
		for (int r = 12; r >= 0; r--)
			if (count[r] > 0)
				order.add(r);
		order.sort((x, y) -> count[y] - count[x]);
		int top = count[order.get(0)], second = order.size() > 1 ? count[order.get(1)] : 0;
		boolean straight = n == 5 && order.size() == 5 && order.get(0) - order.get(4) == 4;
		int rank = straight && flush ? 8 : top == 4 ? 7 : top == 3 && second == 2 ? 6 : flush ? 5
				: straight ? 4 : top == 3 ? 3 : top == 2 && second == 2 ? 2 : top == 2 ? 1 : 0;
		long key = rank;
		for (int i = 0; i < 5; i++)
			key = key * 16 + (i < order.size() ? order.get(i) : 0);
		return key << 20;
	}
}
