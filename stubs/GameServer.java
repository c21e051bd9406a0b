import java.io.*;
import java.net.*;
import java.util.*;

/**
 * Stand-in for the real game server (which is not rebuilt): the lobby plus a hook for each game's
 * logic (one TableGame class per game, see GAMES), just enough for the client. 127.0.0.1 only.
 * Usage: java GameServer [port]
 */
public class GameServer implements Runnable {
	/** Held while a packet is handled; game code running on its own threads must hold it too. */
	public static final Object LOCK = new Object();
	/** Game logic class names by gameId; a missing class falls back to PlainGame. */
	static final String[] GAMES = { "TienLenGame", "PhomGame", "CaroGame", null, "XiDachGame", "CaoGame",
			"BinhGame", "XiToGame", "BauCuaGame", "CatteGame", "ChessGame", "DominoGame" };
	static final List<Player> players = new ArrayList<>();
	static final Map<Integer, List<Table>> rooms = new HashMap<>();
	static int nextId = 1, nextBot = 1000;

	final Socket socket;
	DataOutputStream out;
	Player me;

	GameServer(Socket socket) {
		this.socket = socket;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 5555;
		ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("stand-in server on 127.0.0.1:" + port);
		while (true)
			new Thread(new GameServer(ss.accept())).start();
	}

	static int capacity(int gameId) {
		switch (gameId) {
		case 2: case 10: return 2;
		case 4: case 7: case 8: case 9: return 5;
		default: return 4;
		}
	}

	static TableGame newGame(int gameId) {
		String name = gameId >= 0 && gameId < GAMES.length ? GAMES[gameId] : null;
		if (name != null)
			try {
				return (TableGame) Class.forName(name).getDeclaredConstructor().newInstance();
			} catch (ClassNotFoundException e) {
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		return new PlainGame();
	}

	/** Used when a game has no class yet: the round ends at once with no winner. */
	static class PlainGame implements TableGame {
		public void start(Table t) {
			t.endRound();
		}

		public void onPacket(Table t, Player p, int cmd, DataInputStream in) {
		}
	}

	/** The tables of (gameId, room), made on first request with a mix of states. */
	static List<Table> tables(int gameId, int room) {
		int key = gameId * 256 + (room & 255);
		List<Table> l = rooms.get(key);
		if (l == null) {
			rooms.put(key, l = new ArrayList<>());
			for (int i = 1; i <= 12; i++) {
				Table t = new Table(gameId, room, i);
				t.minBet = i % 2 == 0 ? 0 : 1000;
				if (i == 2)
					bots(t, t.seats.length);
				else if (i == 3) {
					t.locked = true;
					t.password = "123";
				} else if (i == 4)
					t.minBet = 500000;
				else if (i == 5) {
					bots(t, 2);
					t.playing = true;
				}
				t.bet = Math.max(t.minBet, 1000);
				l.add(t);
			}
		}
		return l;
	}

	static void bots(Table t, int n) {
		for (int i = 0; i < n; i++) {
			Player b = new Player(nextBot++, "Bot" + (i + 1), null);
			b.ready = true;
			b.table = t;
			t.seats[i] = b;
		}
		t.hostId = t.seats[0].id;
	}

	static Player byId(int id) {
		for (Player p : players)
			if (p.id == id)
				return p;
		return null;
	}

	public void run() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			while (true) {
				int cmd = in.readUnsignedByte();
				byte[] buf = new byte[in.readInt()];
				in.readFully(buf);
				synchronized (LOCK) {
					try {
						handle(cmd, new DataInputStream(new ByteArrayInputStream(buf)));
					} catch (Exception e) {
						System.out.println("packet " + cmd + " from " + (me == null ? "?" : me.name) + ": " + e);
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
		} finally {
			synchronized (LOCK) {
				if (me != null) {
					leave(me);
					players.remove(me);
				}
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	void handle(int cmd, DataInputStream in) throws IOException {
		if (cmd == 1) {
			String name = in.readUTF().trim();
			if (name.isEmpty()) {
				new Out(1).b(0).s("Tên đăng nhập không hợp lệ").write(out);
				return;
			}
			if (me == null)
				players.add(me = new Player(nextId++, name, out));
			me.name = name;
			new Out(1).b(1).i(me.id).s(me.name).i(me.money).i(me.points).send(me);
			return;
		}
		if (me == null || cmd == 4 || cmd == 16 || cmd == 17)
			return;
		Table t = me.table;
		switch (cmd) {
		case 2:
			me.gameId = in.readByte();
			sendTables(in.readByte());
			return;
		case 3: {
			byte room = in.readByte(), id = in.readByte();
			for (Table x : tables(me.gameId, room))
				if (x.id == id)
					join(x, in.readUTF());
			return;
		}
		case 5: {
			byte room = in.readByte(), id = in.readByte();
			leave(me);
			new Out(5).b(room).b(id).send(me);
			return;
		}
		case 11: {
			List<Player> l = new ArrayList<>();
			for (Player p : players)
				if (p.table == null && p.gameId == me.gameId)
					l.add(p);
			Out o = new Out(11).b(l.size());
			for (Player p : l)
				o.i(p.id).s(p.name);
			o.send(me);
			return;
		}
		case 14: {
			byte room = in.readByte();
			List<Table> l = tables(me.gameId, room);
			l.add(new Table(me.gameId, room, l.size() + 1));
			l.get(l.size() - 1).bet = 1000;
			sendTables(room);
			return;
		}
		case 15:
			in.readByte();
			new Out(16).s("Đã đặt thuế " + in.readInt() + "%").send(me);
			return;
		}
		in.readByte();
		in.readByte();
		switch (cmd) {
		case 10:
			if (in.readBoolean() && me.invite != null)
				join(me.invite, null);
			me.invite = null;
			return;
		}
		if (t == null)
			return;
		switch (cmd) {
		case 6:
			me.ready = in.readBoolean();
			t.broadcast(t.state(4));
			break;
		case 7:
			// a new round needs two seated; a start in a round already played (Bầu cua's roll) does not
			if (t.hostId == me.id && (t.seated() >= 2 || t.playing)) {
				t.playing = true;
				t.broadcast(t.state(4));
				if (t.game == null)
					t.game = newGame(t.gameId);
				t.game.start(t);
			}
			break;
		case 8:
			t.broadcast(Out.table(8, t).i(me.id).s(in.readUTF()));
			break;
		case 9: {
			Player q = byId(in.readInt());
			if (q != null) {
				q.invite = t;
				Out.table(9, t).s(me.name).send(q);
			}
			break;
		}
		case 12:
			t.slotCount = in.readInt() + 2;
			break;
		case 13:
			try {
				t.bet = Integer.parseInt(in.readUTF().replaceAll("[^0-9]", ""));
			} catch (NumberFormatException e) {
			}
			t.broadcast(t.state(4));
			break;
		default:
			if (t.game == null)
				t.game = newGame(t.gameId);
			t.game.onPacket(t, me, cmd, in);
		}
	}

	void sendTables(byte room) {
		List<Table> l = tables(me.gameId, room);
		Out o = new Out(2).b(room).b(l.size());
		for (Table t : l)
			o.b(t.id).b(t.seated()).b(t.slotCount).i(t.minBet).z(t.locked).z(t.playing);
		o.send(me);
	}

	/** pw null: invited, the password is not asked. */
	void join(Table t, String pw) {
		if (me.table == t) {
			t.fill(new Out(3).b(1)).send(me);
			return;
		}
		int seat = -1;
		for (int i = Math.min(t.slotCount, t.seats.length) - 1; i >= 0; i--)
			if (t.seats[i] == null)
				seat = i;
		String err = seat < 0 ? "Bàn đã đầy"
				: pw != null && t.locked && !t.password.equals(pw) ? "Sai mật khẩu"
				: t.minBet > me.money ? "Bạn không đủ tiền" : null;
		if (err != null) {
			new Out(3).b(0).s(err).send(me);
			return;
		}
		leave(me);
		t.seats[seat] = me;
		me.table = t;
		me.ready = false;
		Player h = null;
		for (Player p : t.seats)
			if (p != null && p.id == t.hostId)
				h = p;
		if (h == null || h.bot)
			t.hostId = me.id;
		t.fill(new Out(3).b(1)).send(me);
		Out o = t.state(4);
		for (Player p : t.seats)
			if (p != me)
				o.send(p);
	}

	/** Takes p off its table; a new host if needed, TABLE STATE (4) to the others. */
	static void leave(Player p) {
		Table t = p.table;
		if (t == null)
			return;
		t.seats[t.indexOf(p)] = null;
		p.table = null;
		p.ready = false;
		if (t.playing && t.gameId == 2) {
			// Caro: who leaves a game loses it, the one who stays wins the bet
			new Out(17).i(p.id).i(p.money -= t.bet).send(p);
			for (Player q : t.seats)
				if (q != null)
					t.addMoney(q, t.bet);
			t.endRound();
		}
		boolean real = false;
		if (t.hostId == p.id)
			t.hostId = -1;
		for (Player q : t.seats)
			if (q != null && !q.bot) {
				real = true;
				if (t.hostId == -1)
					t.hostId = q.id;
			}
		if (!real && t.game != null) {
			t.playing = false;
			t.game = null;
		}
		t.broadcast(t.state(4));
	}
}
