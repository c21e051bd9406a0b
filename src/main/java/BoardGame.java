import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The chess table: an 8 by 8 board of square numbers turned so the player's own side is at the
 * bottom, the pieces (BoardPiece) on it, a cursor moved with keys or taps, the promotion picker
 * and the board's own dialog at the end of a game. ChessHandler drives it.
 * Side 1 plays white from squares 48..63 and moves first; side 0 plays black from 0..15.
 */
public final class BoardGame extends BaseScreen {
	public static BoardGame instance;
	public static Vector pieces = new Vector();
	/** Square number (0..63) of each screen cell, board[row][col]. */
	public int[][] board = new int[8][8];
	public int boardX;
	public int boardY;
	public int cellSize;
	public int mySide;
	/** Cleared with roundStarting by the seats' money (51). */
	public boolean waitingStart;
	public boolean dialogVisible;
	private Action pendingAction;
	private String dialogText;
	/** Player id of each side. */
	private int[] sideIds = new int[2];
	private int cursorRow = 7;
	private int cursorCol = 4;
	/** Square of the picked piece, -1 none. */
	private int selected = -1;
	/** The piece of the last move; it is the pawn to promote when the picker opens. */
	private BoardPiece lastMoved;
	private int pieceSize;
	private MenuItem pickCommand = new MenuItem("Chọn", new PlayAction(this));
	private MenuItem lobbyCommand = new MenuItem("Về sảnh", new PlayAction(this));
	private MenuItem closeCommand = new MenuItem("Đóng", new ClearAction(this));
	/** Back rank, files a..h: rook, knight, bishop, queen, king, bishop, knight, rook. */
	private static final int[] BACK_RANK = {2, 4, 3, 1, 0, 3, 4, 2};

	public BoardGame() {
		// the same cell BoardPiece sizes its sheets by
		cellSize = Math.min(Screen.width / 9, (Screen.height - 30) / 10);
		pieceSize = cellSize >= 26 ? 26 : 16;
		boardX = (Screen.width - 8 * cellSize) / 2;
		boardY = GameCache.lineHeight + 4;
	}

	static void setPendingAction(BoardGame game, Action action) {
		game.pendingAction = action;
	}

	/** Leaves the table for the room list. */
	public final void backToLobby() {
		dialogVisible = false;
		pendingAction = null;
		new LeaveTableCommand(this).run();
	}

	/** 109: the game is over; id is the winning side (state 1: a king was taken). */
	public final void onTableState(byte state, byte id) {
		selected = -1;
		BoardPiece.captureFlash = false;
		deadline = 0;
		activeSeat = -1;
		resetPlayers();
		endRound();
		dialogText = id == mySide ? "Bạn thắng!" : "Bạn thua!";
		pendingAction = new LobbyAction(this);
		dialogVisible = true;
	}

	/** 51: the money of the player at seat id. */
	public final void updatePlayer(int money, byte id) {
		if (id >= players.size()) return;
		PlayerInfo p = (PlayerInfo) players.elementAt(id);
		if (p.money == -1) return;
		if (money != p.seat) showMoneyChange(p.money, money - p.seat);
		p.setSeat(money);
		if (p.money == GameMidlet.player.money) GameMidlet.player.setSeat(money);
	}

	/** 63: the pawn on square became the chosen kind (1..4 in the picker's order). */
	public final void onCardsDealt(byte side, byte square, byte kind) {
		BoardPiece piece = pieceAt(square);
		if (piece != null) piece.kind = kind;
	}

	/**
	 * 21: the piece on from goes to to; a piece there is taken when it arrives. The mover's side
	 * and id are not needed.
	 */
	public final void onPlayerMove(int from, byte to, byte side, int playerId) {
		BoardPiece piece = pieceAt(from);
		if (piece == null) return;
		BoardPiece taken = pieceAt(to);
		if (taken != null) taken.selectable = true;
		int cell = cellOf(to);
		piece.targetX = boardX + cell % 8 * cellSize;
		piece.targetY = boardY + cell / 8 * cellSize;
		piece.moving = true;
		lastMoved = piece;
		selected = -1;
	}

	/** 20: playerId plays white and moves first; seconds is the turn time. */
	public final void startGame(int playerId, int seconds) {
		int me = GameMidlet.player.money;
		mySide = playerId == me ? 1 : 0;
		sideIds[1] = playerId;
		for (int i = 0; i < players.size(); i++) {
			int id = ((PlayerInfo) players.elementAt(i)).money;
			if (id != -1 && id != playerId) sideIds[0] = id;
		}
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				board[row][col] = mySide == 1 ? row * 8 + col : 63 - row * 8 - col;
			}
		}
		pieces.removeAllElements();
		for (int col = 0; col < 8; col++) {
			addPiece(col, BACK_RANK[col] + 6);
			addPiece(8 + col, 11);
			addPiece(48 + col, 5);
			addPiece(56 + col, BACK_RANK[col]);
		}
		BoardPiece.captureFlash = false;
		BoardPiece.flashFrame = 0;
		dialogVisible = false;
		selected = -1;
		cursorRow = 7;
		cursorCol = 4;
		playing = true;
		roundActive = true;
		roundOver = false;
		showingResult = false;
		turnTime = seconds;
		onTurnChanged((byte) 1);
	}

	/** 64: side moves now. */
	public final void onTurnChanged(byte side) {
		activeSeat = sideIds[side];
		deadline = turnTime > 0 ? System.currentTimeMillis() + turnTime * 1000 : 0;
	}

	/** 100: the player plays side. */
	public final void onPlayerJoined(int playerId, byte side) {
		setPlayerLabel(playerId, side == 1 ? "Trắng" : "Đen");
	}

	private void addPiece(int square, int type) {
		int cell = cellOf(square);
		BoardPiece piece = new BoardPiece(boardX + cell % 8 * cellSize, boardY + cell / 8 * cellSize, type);
		piece.targetX = piece.posX;
		piece.targetY = piece.posY;
		pieces.addElement(piece);
	}

	/** Screen cell (row * 8 + col) of a square. */
	private int cellOf(int square) {
		for (int i = 0; i < 64; i++) {
			if (board[i / 8][i % 8] == square) return i;
		}
		return -1;
	}

	/** The piece resting on (or gliding to) a square; a taken one is skipped. */
	private BoardPiece pieceAt(int square) {
		for (int i = 0; i < pieces.size(); i++) {
			BoardPiece p = (BoardPiece) pieces.elementAt(i);
			if (!p.selectable && board[(p.targetY - boardY) / cellSize][(p.targetX - boardX) / cellSize] == square) return p;
		}
		return null;
	}

	private boolean myTurn() {
		return playing && activeSeat == GameMidlet.player.money;
	}

	/** Fire: the dialog's action, the promotion choice, or a piece and then its square. */
	protected void submitSelection() {
		if (dialogVisible) {
			if (pendingAction != null) pendingAction.run();
			return;
		}
		if (BoardPiece.captureFlash) {
			BoardPiece.captureFlash = false;
			activeSeat = -1;
			GameRequestSender.instance.sendFour(roomId, tableId, lastMoved.getBoardValue(), (byte) (BoardPiece.flashFrame + 1));
			return;
		}
		if (!myTurn()) return;
		int square = board[cursorRow][cursorCol];
		BoardPiece piece = pieceAt(square);
		if (piece != null && piece.isOwnSide()) {
			selected = square;
		} else if (selected != -1) {
			activeSeat = -1;
			GameRequestSender.instance.sendFour(roomId, tableId, (byte) selected, (byte) square);
			selected = -1;
		}
	}

	public final void update() {
		super.update();
		if (BoardPiece.captureFlash) {
			int pickerX = Screen.width / 2 - 2 * pieceSize;
			int pickerY = (Screen.height - 3 * GameCache.lineHeight) / 2;
			if (Screen.keys[4] && BoardPiece.flashFrame > 0) BoardPiece.flashFrame--;
			if (Screen.keys[6] && BoardPiece.flashFrame < 3) BoardPiece.flashFrame++;
			if (Screen.pointerReleased && Screen.isPointerIn(pickerX, pickerY, 4 * pieceSize, pieceSize)) {
				BoardPiece.flashFrame = (Screen.pointerX - pickerX) / pieceSize;
				submitSelection();
			}
		} else if (playing && !dialogVisible) {
			if (Screen.keys[2] && cursorRow > 0) cursorRow--;
			if (Screen.keys[8] && cursorRow < 7) cursorRow++;
			if (Screen.keys[4] && cursorCol > 0) cursorCol--;
			if (Screen.keys[6] && cursorCol < 7) cursorCol++;
			if (Screen.pointerReleased && Screen.isPointerIn(boardX, boardY, 8 * cellSize, 8 * cellSize)) {
				cursorRow = (Screen.pointerY - boardY) / cellSize;
				cursorCol = (Screen.pointerX - boardX) / cellSize;
				submitSelection();
			}
		}
		Screen.clearKeys();
	}

	/** The pieces glide. */
	public final void updateAnimation() {
		for (int i = pieces.size() - 1; i >= 0; i--) {
			if (i < pieces.size()) ((BoardPiece) pieces.elementAt(i)).stepTowardTarget();
		}
	}

	/** The dialog's commands, the pick while playing, the result's, else ready or start. */
	public void updateStatus() {
		if (dialogVisible) {
			leftCommand = lobbyCommand;
			centerCommand = closeCommand;
			return;
		}
		if (playing) {
			leftCommand = menuCommand;
			centerCommand = pickCommand;
			return;
		}
		if (showingResult) {
			leftCommand = menuCommand;
			centerCommand = resultCommand;
		}
		super.updateStatus();
	}

	protected void clearState() {
		super.clearState();
		pieces.removeAllElements();
		BoardPiece.captureFlash = false;
		dialogVisible = false;
		pendingAction = null;
		selected = -1;
	}

	public final void paint(Graphics g) {
		super.paint(g);
		for (int i = 0; i < 64; i++) {
			int x = boardX + i % 8 * cellSize;
			int y = boardY + i / 8 * cellSize;
			g.setColor((i / 8 + i % 8) % 2 == 0 ? 15787979 : 11832943);
			g.fillRect(x, y, cellSize, cellSize);
			if (board[i / 8][i % 8] == selected && selected != -1) {
				g.setColor(3381555);
				g.fillRect(x + 1, y + 1, cellSize - 2, cellSize - 2);
			}
		}
		if (playing) {
			// the cursor is red on the player's turn
			g.setColor(myTurn() ? 16711680 : 2034419);
			g.drawRect(boardX + cursorCol * cellSize, boardY + cursorRow * cellSize, cellSize - 1, cellSize - 1);
			g.drawRect(boardX + cursorCol * cellSize + 1, boardY + cursorRow * cellSize + 1, cellSize - 3, cellSize - 3);
		}
		// the other side first, so the picker our pieces draw stays on top
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < pieces.size(); i++) {
				BoardPiece p = (BoardPiece) pieces.elementAt(i);
				if (p.isOwnSide() == (pass == 1)) p.draw(g);
			}
		}
		int me = GameMidlet.player.money;
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			if (p.money == -1) continue;
			int y = p.money == me ? boardY + 8 * cellSize + 2 : 2;
			if (p.money == activeSeat) {
				g.setColor(16711680);
				g.fillRect(boardX, y + 3, 6, 6);
				if (deadline != 0) TextRenderer.small.drawString(g, String.valueOf((deadline - System.currentTimeMillis()) / 1000 + 1), boardX + 8 * cellSize, y, 1);
			}
			String mark = p.title != null ? p.title : p.money == hostId ? "Chủ bàn" : p.ready ? "Sẵn sàng" : "";
			TextRenderer.small.drawString(g, p.shortName + "  " + p.statusText + "  " + mark, boardX + 9, y, 0);
		}
		if (dialogVisible) {
			int w = 8 * cellSize - 20;
			int h = 2 * GameCache.lineHeight;
			int x = Screen.centerX - w / 2;
			int y = boardY + 4 * cellSize - h / 2;
			g.setColor(0);
			g.fillRect(x - 2, y - 2, w + 4, h + 4);
			g.setColor(16777215);
			g.fillRect(x, y, w, h);
			TextRenderer.small.drawString(g, dialogText, Screen.centerX, y + GameCache.lineHeight / 2, 2);
		}
		paintCommands(g);
	}
}
