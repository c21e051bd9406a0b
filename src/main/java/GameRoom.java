/*
 * Runs a turn-based game on a 20 by 20 board with a per-turn deadline. onTurnStart builds a fresh
 * Board and starts the timer, onMove restarts it and hands opponent moves to the board, and
 * onTimeout sends the local player's last move. update keeps the commands current, clears an
 * expired deadline and advances the board each frame. paint draws the background, board, recent
 * chat while countdown runs, the table and then the commands.
 */
import javax.microedition.lcdui.Graphics;

public final class GameRoom extends BaseScreen {
	
	public static GameRoom instance;
	
	private int[][] grid = new int[20][20];
	
	/** The countdown. */
	private int countdown;
	
	/** The table view. */
	private static Board board;

	public final void onDestroy(){
		// Chat messages are cleared before the base teardown.
		ArenaOverlay.current.clearMessages();
		super.onDestroy();
	}
	
	public final void onExit(){}

	public final void onTurnStart(int uid, byte timeout) {
		super.onTurnStart(uid, timeout);
		Board.lastMover = -1;
		playing = true;
		leftCommand = menuCommand;
		centerCommand = chatCommand;
		activeSeat = uid;
		BaseScreen.turnTime = timeout;
		// Every grid cell goes back to -1 at each turn start.
		for(int i = 0; i < 20; i++){
			for(int j = 0; j < 20; j++){
				grid[i][j] = -1;
			}
		}
		// The turn deadline is turnTime from now; onMove restarts it.
		deadline = System.currentTimeMillis() + turnTime * 1000;
		board = new Board();
		// Players are matched by their money field; when the other side starts, Board.waiting is
		// set.
		if(uid == GameMidlet.player.money){
			BaseScreen.showStatus("Bạn đánh trước.");
		}
		else{
			Board.waiting = true;
			BaseScreen.showStatus("Đối thủ đánh trước.");
		}
	}

	public final void checkTimers(){
		super.checkTimers();
		// Indexes 2, 8, 4 and 6 are checked in that order, and the first one pressed clears every
		// key and ends the call.
		if(Screen.keys[2]){
			Screen.clearKeys();
			return;
		}
		if(Screen.keys[8]){
			Screen.clearKeys();
			return;
		}
		if(Screen.keys[4]){
			Screen.clearKeys();
			return;
		}
		if(Screen.keys[6]){
			Screen.clearKeys();
			return;
		}

	}

	public final void onTimeout() {
		Board.lastMover = -1;
		Screen.clearKeys();
		// Nothing is sent unless the board has recorded a move.
		if (!(Board.moved || board.lastMove != null))
			return;
		activeSeat = -1;
		boolean assist = board.isWinningMove();
		// A winning move goes through sendWinMove with fixed extra arguments and lastMove is kept;
		// otherwise sendMove sends it and lastMove is cleared.
		if (assist) {
			RequestManager.getInstance().sendWinMove(roomId, tableId, 6, 10, 1, 0, board.lastMove[0], board.lastMove[1]);
		} else {
			RequestManager.getInstance().sendMove(roomId, tableId, board.lastMove[0], board.lastMove[1]);
			board.lastMove = null;
		}

	}

	public final void update() {
		if (countdown > 0)
			countdown--;
		leftCommand = menuCommand;
		rightCommand = null;
		if (!playing) {
			leftCommand = menuCommand;
			centerCommand = null;
		} else {
			centerCommand = chatCommand;
		}
		// now is refreshed only while a deadline is set; board.update below runs every frame
		// either way.
		if (deadline != 0 && (now = System.currentTimeMillis()) > deadline)
			deadline = 0;
			board.update();
	}

	public final void paint(Graphics g) {
		
		Screen.theme.drawBackground(g);
		board.paint(g);
		g.setClip(0, 0, Screen.width, Screen.height);
		if (countdown > 0) {
			int y = Screen.height - 65;
			// The last message is drawn lowest, 65 px above the bottom, and each earlier one a
			// line higher.
			for(int i = ArenaOverlay.current.messages.size() - 1; i >= 0; i--){
				String text = (String) ArenaOverlay.current.messages.elementAt(i);
				TextRenderer.instance.drawString(g, text, 10, y, 0);
				y -= GameCache.lineHeight;
			}
		}
		paintTable(g);
		// Undoes any translation left by earlier drawing, so the commands are placed in screen
		// coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, Screen.width, Screen.height);
		super.paintCommands(g);
	}
	
	/**
	 * On move.
	 *
	 * @param index	index
	 * @param x		x-position
	 * @param y		y-position
	 * @param next
	 */
	public final void onMove(int index, byte x, byte y, int next){
		// Each move restarts the turn deadline.
		deadline = System.currentTimeMillis() + turnTime * 1000;
		activeSeat = next;
		Board.lastMover = index;
		if(index == GameMidlet.player.money){
			Board.myTurn = true;
		}
		else{
			board.placeOpponentMove(x, y);
		}
	}
	
	public final void sendChat(String message){
		// Blank or whitespace-only messages are dropped; others appear locally before they are
		// sent.
		if(message.trim().equals("")){
			return;
		}
		ArenaOverlay.current.addMessage(GameMidlet.player.money, message);
		RequestManager service = RequestManager.getInstance();
		service.sendChat(roomId, tableId, message);
	}
}
