import java.io.DataInputStream;
import java.io.IOException;
import java.util.*;

/**
 * Catte stand-in. Six cards each (20); four tricks where each player in turn plays (21) or folds
 * (49) a card; then the players with fewer than four folds show a card (64 kind 3, "Trưng") and
 * turn up the last (64 kind 4, "Xổ"). The highest card of the led suit takes a trick; the last
 * trick's winner wins the round, the first trick's the cá nước when the host turned it on
 * (64 kind 5). Bots play their first card.
 */
public class CatteGame implements TableGame {
	static final int SECONDS = 20;
	static final Map<Table, Boolean> fish = new WeakHashMap<>();

	final List<Player> order = new ArrayList<>();
	final Map<Player, List<Integer>> hands = new HashMap<>();
	final Map<Player, Integer> folds = new HashMap<>();
	/** This trick: who acts, in turn; the cards laid, -1 face down. */
	List<Player> acting = new ArrayList<>();
	final List<Integer> laid = new ArrayList<>();
	int trick;
	Player fishWinner;

	public void start(Table t) {
		for (Player p : t.seats)
			if (p != null)
				order.add(p);
		List<Integer> deck = new ArrayList<>();
		for (int i = 0; i < 52; i++)
			deck.add(i);
		Collections.shuffle(deck);
		Player lead = order.get(0);
		for (Player p : order) {
			hands.put(p, new ArrayList<>(deck.subList(0, 6)));
			deck.subList(0, 6).clear();
			folds.put(p, 0);
			if (p.id == t.hostId)
				lead = p;
		}
		// type: the turn seconds, mode: the centre card
		for (Player p : order) {
			Out o = Out.table(20, t).b(SECONDS).b(deck.get(0));
			for (int c : hands.get(p))
				o.b(c);
			t.send(p, o.i(lead.id));
		}
		begin(t, lead);
	}

	public void onPacket(Table t, Player p, int cmd, DataInputStream in) throws IOException {
		if (cmd == 64) {
			int kind = in.readByte(), card = in.readByte();
			if (kind == 5)
				fish.put(t, card == 1);
			else if (kind == 3 && trick == 4 || kind == 4 && trick == 5)
				play(t, p, card, true);
		} else if ((cmd == 21 || cmd == 49) && trick < 4)
			play(t, p, in.readByte(), cmd == 21);
	}

	/** Trick leader first, round the table; after the fourth trick only those still in. */
	void begin(Table t, Player lead) {
		acting = new ArrayList<>();
		laid.clear();
		int from = order.indexOf(lead);
		for (int i = 0; i < order.size(); i++) {
			Player p = order.get((from + i) % order.size());
			if (trick < 4 || folds.get(p) < 4)
				acting.add(p);
		}
		if (acting.isEmpty())
			acting.addAll(order);
		if (trick == 4)
			t.broadcast(Out.table(64, t).b(1).i(acting.get(0).id));
		if (trick == 5)
			t.broadcast(Out.table(64, t).b(2).i(acting.get(0).id));
		botTurn(t);
	}

	void play(Table t, Player p, int card, boolean up) {
		if (laid.size() >= acting.size() || acting.get(laid.size()) != p || !hands.get(p).remove((Integer) card))
			return;
		laid.add(up ? card : -1);
		if (!up)
			folds.put(p, folds.get(p) + 1);
		boolean done = laid.size() == acting.size();
		Player next = done ? winner() : acting.get(laid.size());
		if (done && trick == 3)
			next = firstIn(next);
		if (trick < 4)
			t.broadcast(Out.table(up ? 21 : 49, t).i(p.id).b(card).i(next.id));
		else if (trick == 4)
			t.broadcast(Out.table(64, t).b(3).i(p.id).b(card).i(next.id));
		else
			t.broadcast(Out.table(64, t).b(4).i(p.id).b(card));
		if (!done) {
			if (trick == 5)
				t.broadcast(Out.table(64, t).b(2).i(next.id));
			botTurn(t);
			return;
		}
		if (trick == 0)
			fishWinner = next;
		if (trick == 5) {
			gameOver(t, next);
			return;
		}
		t.broadcast(Out.table(64, t).b(0).i(next.id));
		trick++;
		begin(t, next);
	}

	/** The highest face-up card of the first face-up card's suit; the leader if all folded. */
	Player winner() {
		int best = -1;
		for (int i = 0; i < laid.size(); i++) {
			int c = laid.get(i);
			if (c != -1 && (best == -1 || c % 4 == laid.get(best) % 4 && c > laid.get(best)))
				best = i;
		}
		return acting.get(best == -1 ? 0 : best);
	}

	/** p, or the next player round the table with fewer than four folds. */
	Player firstIn(Player p) {
		int from = order.indexOf(p);
		for (int i = 0; i < order.size(); i++) {
			Player q = order.get((from + i) % order.size());
			if (folds.get(q) < 4)
				return q;
		}
		return p;
	}

	void botTurn(Table t) {
		Player p = acting.get(laid.size());
		if (p.bot)
			play(t, p, hands.get(p).get(0), true);
	}

	void gameOver(Table t, Player winner) {
		boolean on = fish.getOrDefault(t, false);
		int n = order.size();
		Map<Player, Integer> delta = new HashMap<>();
		for (Player p : order) {
			int d = p == winner ? t.bet * (n - 1) : -t.bet;
			if (on)
				d += p == fishWinner ? t.bet * (n - 1) : -t.bet;
			delta.put(p, d);
		}
		for (Player p : order)
			t.broadcast(Out.table(51, t).i(p.id).i(delta.get(p)).s(winner.name).b(on ? 1 : 0).s(on ? fishWinner.name : ""));
		for (Player p : order)
			t.addMoney(p, delta.get(p));
		t.endRound();
	}
}
