/**
 * Every lobby and table request the client sends; each goes out on the one connection.
 */
public final class RequestManager {
	private static RequestManager instance;

	public static RequestManager getInstance() {
		// Created on the first call, and every later call returns that same instance.
		if (instance == null) instance = new RequestManager();
		return instance;
	}

	/** A packet for the table: the room and table bytes come first. */
	private static Packet table(int command, int room, int table) throws Exception {
		// Room and table go out as single bytes, and writeByte keeps only the low eight bits, so
		// table -1 is sent as 0xFF and any value above 255 wraps.
		Packet p = new Packet((byte) command);
		p.writer().writeByte(room);
		p.writer().writeByte(table);
		return p;
	}

	private static void send(Packet p) {
		// The packet goes to the connection and then its streams are closed, so it must not be
		// written to after it has been sent.
		NetworkFactory.getInstance().onPacket(p);
		p.cleanup();
	}

	public final void login(String name, String password) {
		try {
			// Command 1 carries the name and then the password, each as writeUTF's two-byte length
			// followed by the text.
			Packet p = new Packet((byte) 1);
			p.writer().writeUTF(name);
			p.writer().writeUTF(password);
			send(p);
		} catch (Exception e) {
		}
	}

	public final void requestTables(int room) {
		try {
			Packet p = new Packet((byte) 2);
			// The current game's id, read from GameState, is written ahead of the room byte.
			p.writer().writeByte(GameState.getInstance().gameId);
			p.writer().writeByte(room);
			send(p);
		} catch (Exception e) {
		}
	}

	public final void joinTable(int room, int table) {
		// Sends an empty password field, so both forms produce the same packet layout.
		joinTable(room, table, "");
	}

	public final void joinTable(int room, int table, String password) {
		try {
			Packet p = table(3, room, table);
			p.writer().writeUTF(password);
			send(p);
		} catch (Exception e) {
		}
	}

	/** Table -1 leaves the room. */
	public final void leaveTable(int room, int table) {
		try {
			send(table(5, room, table));
		} catch (Exception e) {
		}
	}

	public final void sendReady(int room, int table, boolean ready) {
		try {
			Packet p = table(6, room, table);
			p.writer().writeBoolean(ready);
			send(p);
		} catch (Exception e) {
		}
	}

	public final void startGame(int room, int table) {
		try {
			send(table(7, room, table));
		} catch (Exception e) {
		}
	}

	public final void sendChat(int room, int table, String text) {
		try {
			Packet p = table(8, room, table);
			p.writer().writeUTF(text);
			send(p);
		} catch (Exception e) {
		}
	}

	public final void sendEmoticon(String text) {
		// Emoticons go out as ordinary chat text for the table the player currently sits at.
		sendChat(BaseScreen.roomId, BaseScreen.tableId, text);
	}

	public final void invite(int id) {
		try {
			Packet p = table(9, BaseScreen.roomId, BaseScreen.tableId);
			// The invited player's id follows the table bytes as a full four-byte int.
			p.writer().writeInt(id);
			send(p);
		} catch (Exception e) {
		}
	}

	public final void sendReply(int room, int table, boolean yes) {
		try {
			Packet p = table(10, room, table);
			p.writer().writeBoolean(yes);
			send(p);
		} catch (Exception e) {
		}
	}

	public final void requestWaitingRooms() {
		// Carries nothing beyond the command byte.
		send(new Packet((byte) 11));
	}

	public final void selectOption(int room, int table, int option) {
		try {
			Packet p = table(12, room, table);
			p.writer().writeInt(option);
			send(p);
		} catch (Exception e) {
		}
	}

	public final void submitInput(int room, int table, String value) {
		try {
			Packet p = table(13, room, table);
			p.writer().writeUTF(value);
			send(p);
		} catch (Exception e) {
		}
	}

	public final void createRoom(int room, String name) {
		try {
			Packet p = new Packet((byte) 14);
			p.writer().writeByte(room);
			p.writer().writeUTF(name);
			send(p);
		} catch (Exception e) {
		}
	}

	public final void setTax(int room, int percent) {
		try {
			Packet p = new Packet((byte) 15);
			p.writer().writeByte(room);
			// The percent goes as a four-byte int, unlike the one-byte room before it.
			p.writer().writeInt(percent);
			send(p);
		} catch (Exception e) {
		}
	}

	/** Caro: the cell played. */
	public final void sendMove(int room, int table, int x, int y) {
		try {
			// Shares command 21 with sendWinMove, and the boolean after the cell tells the two
			// apart.
			Packet p = table(21, room, table);
			p.writer().writeByte(x);
			p.writer().writeByte(y);
			p.writer().writeBoolean(false);
			send(p);
		} catch (Exception e) {
		}
	}

	/** Caro: the winning cell, with the start and direction of the five in a row. */
	public final void sendWinMove(int room, int table, int startX, int startY, int dirX, int dirY, int x, int y) {
		try {
			Packet p = table(21, room, table);
			// The cell comes first even though it is the last parameter, then the flag, then four
			// bytes of start and direction.
			p.writer().writeByte(x);
			p.writer().writeByte(y);
			p.writer().writeBoolean(true);
			p.writer().writeByte(startX);
			p.writer().writeByte(startY);
			p.writer().writeByte(dirX);
			p.writer().writeByte(dirY);
			send(p);
		} catch (Exception e) {
		}
	}
}
