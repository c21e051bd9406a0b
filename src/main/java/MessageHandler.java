/*
 * Queues packets from the network reader thread and handles them one by one, in arrival order,
 * when the game loop calls dispatch each frame. Commands 1, 2, 3, 4, 5, 8, 9, 11, 16 and 17 are
 * handled here: login, room lists, joining and table state, leaving, chat, invitations, the
 * waiting list, messages and money updates. Any other command goes to the current GameState
 * handler, if one is set. readTable rebuilds BaseScreen.players and the shared room, table and
 * host ids.
 */
import java.io.DataInputStream;
import java.util.Vector;

/**
 * Takes the packets the reader thread receives and handles them on the game loop: the lobby's
 * itself, the table's through the current game's handler.
 */
public final class MessageHandler {
	private static MessageHandler instance;
	private Vector queue = new Vector();

	public static MessageHandler getInstance() {
		if (instance == null) instance = new MessageHandler();
		return instance;
	}

	public final void enqueue(Packet packet) {
		queue.addElement(packet);
	}

	/** Handles every packet received since the last frame. */
	public final void dispatch() {
		// Takes from the front, so packets run in arrival order; one enqueued during this loop is
		// handled in the same call.
		while (queue.size() > 0) {
			Packet packet = (Packet) queue.elementAt(0);
			queue.removeElementAt(0);
			onMessage(packet);
		}
	}

	public final void onDisconnect() {
		Screen.showMessage("Mất kết nối tới máy chủ.");
	}

	public final void onMessage(Packet packet) {
		// An exception while reading, such as a short payload, is printed and only that packet is
		// dropped.
		try {
			DataInputStream in = packet.reader();
			switch (packet.command) {
			case 1:
				// A first byte of 1 means the login succeeded; the first int goes to money, which
				// later cases compare with player ids.
				if (in.readByte() == 1) {
					PlayerInfo player = new PlayerInfo();
					player.money = in.readInt();
					player.setName(in.readUTF());
					player.setSeat(in.readInt());
					player.setRank(in.readInt());
					GameMidlet.player = player;
					GameMidlet.userName = player.name;
					Screen.controller.open();
				} else {
					Screen.showMessage(in.readUTF());
				}
				break;
			case 2: {
				int room = in.readByte();
				Vector rooms = new Vector();
				// A count byte, then one record per table; a count of 0 or less gives an empty
				// list.
				for (int n = in.readByte(); n > 0; n--) {
					RoomInfo info = new RoomInfo();
					info.id = in.readByte();
					info.playerCount = in.readByte();
					info.slotCount = in.readByte();
					info.minBet = in.readInt();
					info.minBetText = Screen.formatMoney(info.minBet);
					info.locked = in.readBoolean();
					info.playing = in.readBoolean();
					rooms.addElement(info);
				}
				RoomListScreen list = RoomListScreen.getInstance();
				list.type = (byte) room;
				list.setRooms(rooms);
				list.open();
				break;
			}
			case 3:
				Screen.closeDialog();
				// A first byte of 0 is a refusal with a reason text; otherwise the table state
				// follows and the game's screen opens, cleared.
				if (in.readByte() == 0) {
					// refused: back to the grid as it is, or its tables asked for again
					Screen.confirmDialog.show(in.readUTF(), new MenuItem("Quay lại", new ReturnAction(Screen.confirmDialog)), null, new MenuItem("Làm mới", new RoomListAction(Screen.confirmDialog)));
					Screen.currentDialog = Screen.confirmDialog;
					break;
				}
				readTable(in);
				BaseScreen screen = GameState.getInstance().screen;
				screen.resetState();
				screen.clearState();
				screen.open();
				if (screen == ArenaOverlay.current) ArenaOverlay.current.slideIn();
				break;
			case 4:
				readTable(in);
				break;
			case 5:
				in.readByte();
				// The first byte is skipped; a second byte of -1 returns to the game list.
				if (in.readByte() == -1) Screen.controller.open();
				break;
			case 8: {
				int room = in.readByte();
				int table = in.readByte();
				int id = in.readInt();
				String text = in.readUTF();
				// Chat for another table is ignored, and the player's own lines are not added to
				// the overlay.
				if (BaseScreen.isCurrentTable(room, table)) {
					GameState.getInstance().screen.showPlayerMessage(id, text);
					if (id != GameMidlet.player.money) ArenaOverlay.current.addMessage(id, text);
				}
				break;
			}
			case 9: {
				int room = in.readByte();
				int table = in.readByte();
				String from = in.readUTF();
				BaseScreen.roomId = (byte) room;
				BaseScreen.tableId = (byte) table;
				// The room and table ids are set either way; inviteOption 0 asks the player, and
				// any other value declines at once.
				if (ConfigScreen.getInstance().inviteOption == 0) {
					Screen.confirmDialog.show(from + " mời bạn vào bàn " + table + ". Đồng ý?", new MenuItem("Có", new ConfirmYesAction(Screen.confirmDialog)), null, new MenuItem("Không", new ConfirmNoAction(Screen.confirmDialog)));
					Screen.currentDialog = Screen.confirmDialog;
				} else {
					RequestManager.getInstance().sendReply(room, table, false);
				}
				break;
			}
			case 11: {
				Vector items = new Vector();
				for (int n = in.readByte(); n > 0; n--) {
					int id = in.readInt();
					items.addElement(new MenuItem(in.readUTF(), new InviteAction(id)));
				}
				Screen.closeDialog();
				if (items.size() == 0) Screen.showMessage("Không có ai đang chờ.");
				else new ListPanel().show(items, 0);
				break;
			}
			case 16:
				Screen.closeDialog();
				Screen.showMessage(in.readUTF());
				break;
			case 17: {
				int id = in.readInt();
				int money = in.readInt();
				PlayerInfo p = BaseScreen.playerById(id);
				if (p != null) p.setSeat(money);
				// The local player's record is updated as well, since the seat record found above
				// can be a different object.
				if (id == GameMidlet.player.money) GameMidlet.player.setSeat(money);
				break;
			}
			default:
				if (GameState.getInstance().handler != null) GameState.getInstance().handler.onMessage(packet);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The table's state: its ids, bet, host and seats; a player already seated keeps his object. */
	private static void readTable(DataInputStream in) throws Exception {
		BaseScreen.roomId = in.readByte();
		BaseScreen.tableId = in.readByte();
		int bet = in.readInt();
		BaseScreen.hostId = in.readInt();
		Vector players = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			int id = in.readInt();
			// An id of -1 is never looked up, so that seat always gets a fresh object.
			PlayerInfo p = id == -1 ? null : BaseScreen.playerById(id);
			boolean seen = p != null;
			if (p == null) p = new PlayerInfo();
			p.money = id;
			p.setName(in.readUTF());
			p.setSeat(in.readInt());
			// gold: his money when this round started, or when he was first seen in it
			if (!seen) p.gold = p.seat;
			p.setRank(in.readInt());
			p.ready = in.readBoolean();
			players.addElement(p);
		}
		BaseScreen.players = players;
		BaseScreen.setSeats();
		BaseScreen screen = GameState.getInstance().screen;
		boolean playing = in.readBoolean();
		if (screen == null) return;
		screen.betAmount = bet;
		// a game with no handler here: its round is only the server's flag
		if (GameState.getInstance().handler == null) {
			// When playing turns from true to false, the round ends and the overlay slides out;
			// from false to true, keepMoney runs first, then the flag is copied.
			if (screen.playing && !playing) {
				screen.endRound();
				ArenaOverlay.current.slideOut();
			}
			if (playing && !screen.playing) BaseScreen.keepMoney();
			screen.playing = playing;
		} else if (screen == BoardScreen.instance && screen.playing && !playing) {
			// Caro ended with no winning move: the opponent left, the one who stays wins
			screen.playing = false;
			screen.onTurnChange(-1);
			ArenaOverlay.current.onTurnChange(-1);
		}
	}
}
