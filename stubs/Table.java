/** A table of one room; game is the current round's logic (null between rounds). */
public class Table {
	public byte gameId, room, id;
	public Player[] seats;
	public int bet, hostId = -1, minBet, slotCount;
	public boolean playing, locked;
	public String password = "";
	public TableGame game;

	public Table(int gameId, int room, int id) {
		this.gameId = (byte) gameId;
		this.room = (byte) room;
		this.id = (byte) id;
		seats = new Player[GameServer.capacity(gameId)];
		slotCount = seats.length;
	}

	public void send(Player p, Out o) {
		o.send(p);
	}

	/** To every real seated player. */
	public void broadcast(Out o) {
		for (Player p : seats)
			o.send(p);
	}

	public int seated() {
		int n = 0;
		for (Player p : seats)
			if (p != null)
				n++;
		return n;
	}

	public int indexOf(Player p) {
		for (int i = 0; i < seats.length; i++)
			if (seats[i] == p)
				return i;
		return -1;
	}

	/** Round over: not playing, real players unready, TABLE STATE (4) to the table. */
	public void endRound() {
		playing = false;
		game = null;
		for (Player p : seats)
			if (p != null && !p.bot)
				p.ready = false;
		broadcast(state(4));
	}

	public void addMoney(Player p, int delta) {
		p.money += delta;
		broadcast(new Out(17).i(p.id).i(p.money));
	}

	public Out state(int cmd) {
		return fill(new Out(cmd));
	}

	/** Appends the TABLE STATE payload to o. */
	public Out fill(Out o) {
		o.b(room).b(id).i(bet).i(hostId).b(seats.length);
		for (Player p : seats)
			if (p == null)
				o.i(-1).s("").i(0).i(0).z(false);
			else
				o.i(p.id).s(p.name).i(p.money).i(p.points).z(p.ready);
		return o.z(playing);
	}
}
