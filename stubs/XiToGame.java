import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Xì tố stand-in. Each real player puts in the table bet and gets two cards (the first face down,
 * seen only by him); the turn goes round the seats; a betting round ends when everyone has acted
 * and followed the table's bet (or has nothing left), then one more card each, up to five. The
 * hand is won by the highest sum of card ranks (2 = 0 .. A = 12), a tie by the highest card.
 * Packets: c->s 21 (int the player's bet for the hand); s->c 20 state, 21 a bet, 51 result.
 */
public class XiToGame implements TableGame {
	List<Integer> deck = new ArrayList<>();
	List<Integer>[] cards;
	int[] bet;
	boolean[] acted;
	int level, turn = -1;

	@SuppressWarnings("unchecked")
	public void start(Table t) throws IOException {
		for (int c = 0; c < 52; c++)
			deck.add(c);
		Collections.shuffle(deck);
		int n = t.seats.length;
		cards = new List[n];
		bet = new int[n];
		acted = new boolean[n];
		for (int i = 0; i < n; i++) {
			cards[i] = new ArrayList<>();
			if (t.seats[i] != null && !t.seats[i].bot) {
				bet[i] = Math.min(t.bet, t.seats[i].money);
				level = Math.max(level, bet[i]);
				cards[i].add(deck.remove(0));
				cards[i].add(deck.remove(0));
			}
		}
		next(t, -1);
	}

	public void onPacket(Table t, Player p, int cmd, DataInputStream in) throws IOException {
		if (cmd != 21 || cards == null || turn < 0 || t.seats[turn] != p)
			return;
		// At least a follow (all he has if less), at most all he has.
		int total = Math.min(Math.max(in.readInt(), level), p.money);
		int raise = Math.max(0, total - level);
		bet[turn] = total;
		level = Math.max(level, total);
		if (raise > 0)
			for (int i = 0; i < acted.length; i++)
				acted[i] = false;
		acted[turn] = true;
		t.broadcast(Out.table(21, t).i(p.id).i(raise));
		next(t, turn);
	}

	boolean in(Table t, int i) {
		return t.seats[i] != null && !t.seats[i].bot && cards != null && (cards[i].size() > 0 || bet[i] > 0);
	}

	boolean canAct(Table t, int i) {
		return in(t, i) && bet[i] < t.seats[i].money && (!acted[i] || bet[i] < level);
	}

	/** The next seat after from that still has to act; none: the next card, or the result. */
	void next(Table t, int from) throws IOException {
		int n = t.seats.length;
		while (true) {
			for (int k = 1; k <= n; k++) {
				int i = (from + k + n) % n;
				if (canAct(t, i)) {
					turn = i;
					sendState(t);
					return;
				}
			}
			if (cards[first(t)].size() == 5) {
				result(t);
				return;
			}
			for (int i = 0; i < n; i++) {
				acted[i] = false;
				if (in(t, i))
					cards[i].add(deck.remove(0));
			}
			from = -1;
		}
	}

	int first(Table t) {
		for (int i = 0; i < t.seats.length; i++)
			if (in(t, i))
				return i;
		return 0;
	}

	/** To each player his own view: the others' first card face down. */
	void sendState(Table t) {
		for (Player r : t.seats) {
			Out o = Out.table(20, t).i(level).i(t.seats[turn].id).b(t.seats.length);
			for (int i = 0; i < t.seats.length; i++) {
				boolean in = in(t, i);
				o.i(bet[i]).i(in ? t.seats[i].money - bet[i] : 0).b(cards[i].size());
				for (int j = 0; j < cards[i].size(); j++)
					o.b(j == 0 && t.seats[i] != r ? -1 : cards[i].get(j));
			}
			o.send(r);
		}
	}

	int score(List<Integer> hand) {
		int sum = 0, high = 0;
		for (int c : hand) {
			sum += c / 4;
			high = Math.max(high, c);
		}
		return sum * 64 + high;
	}

	void result(Table t) {
		int n = t.seats.length, w = first(t), pot = 0;
		for (int i = 0; i < n; i++) {
			pot += bet[i];
			if (in(t, i) && score(cards[i]) > score(cards[w]))
				w = i;
		}
		Out o = Out.table(51, t).i(t.seats[w].id).b(n);
		for (int i = 0; i < n; i++) {
			o.i(i == w ? pot - bet[i] : -bet[i]).b(cards[i].size());
			for (int c : cards[i])
				o.b(c);
		}
		t.broadcast(o);
		for (int i = 0; i < n; i++)
			if (in(t, i))
				t.addMoney(t.seats[i], i == w ? pot - bet[i] : -bet[i]);
		cards = null;
		t.endRound();
	}
}
