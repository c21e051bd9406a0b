import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cào: three random cards to each seated player, sent to the table as 40 (int bet, then per seat:
 * three card bytes (-1 empty seat), byte place by points (0 best), int won or lost). A card counts
 * its rank (A 1, 2..9 as written, 10 J Q K 0); points are the sum mod 10. Each other player plays
 * the host for the table bet: more points win it, fewer lose it, equal is 0. Each real player
 * answers 49 once paid out; after the last, the money moves and the round ends.
 */
public class CaoGame implements TableGame {
	int[] amounts;
	final List<Player> done = new ArrayList<>();

	static int points(int card) {
		int r = card / 4;
		return r < 8 ? r + 2 : r == 12 ? 1 : 0;
	}

	public void start(Table t) throws IOException {
		List<Integer> deck = new ArrayList<>();
		for (int i = 0; i < 52; i++)
			deck.add(i);
		Collections.shuffle(deck);
		int n = t.seats.length;
		int[][] cards = new int[n][3];
		int[] pts = new int[n];
		int host = 0;
		for (int i = 0; i < n; i++) {
			if (t.seats[i] == null)
				continue;
			for (int j = 0; j < 3; j++) {
				cards[i][j] = deck.remove(0);
				pts[i] += points(cards[i][j]);
			}
			pts[i] %= 10;
			if (t.seats[i].id == t.hostId)
				host = i;
		}
		amounts = new int[n];
		for (int i = 0; i < n; i++)
			if (t.seats[i] != null && i != host) {
				int d = pts[i] > pts[host] ? t.bet : pts[i] < pts[host] ? -t.bet : 0;
				amounts[i] = d;
				amounts[host] -= d;
			}
		done.clear();
		Out o = Out.table(40, t).i(t.bet);
		for (int i = 0; i < n; i++) {
			int place = 0;
			for (int k = 0; k < n; k++)
				if (t.seats[k] != null && pts[k] > pts[i])
					place++;
			for (int j = 0; j < 3; j++)
				o.b(t.seats[i] == null ? -1 : cards[i][j]);
			o.b(place).i(amounts[i]);
		}
		t.broadcast(o);
	}

	public void onPacket(Table t, Player p, int cmd, DataInputStream in) throws IOException {
		if (cmd != 49 || amounts == null || done.contains(p))
			return;
		done.add(p);
		for (Player q : t.seats)
			if (q != null && !q.bot && !done.contains(q))
				return;
		for (int i = 0; i < t.seats.length; i++)
			if (t.seats[i] != null && amounts[i] != 0)
				t.addMoney(t.seats[i], amounts[i]);
		t.endRound();
	}
}
