import java.io.DataInputStream;
import java.io.IOException;

/**
 * Cờ vua: the host plays white (side 1, squares 48..63, moves first), the other black (side 0,
 * 0..15). Start: 100 (byte side, int money, int id) for each side, then 20 (byte seconds, int
 * white's id). Each 21 (byte from, byte to) is relayed as 21 (int from, byte to, byte side, int
 * id), then 64 (byte side to move). A pawn on the last rank waits for its choice: the mover's next
 * 21 is (byte square, byte kind 1..4), relayed as 63 (1, side, square, kind). A king taken: 51 (the
 * seats' money, the bet moved), 109 (1, winning side), the round ends. Moves are not checked.
 */
public class ChessGame implements TableGame {
	/** Piece type per square: side 1 kinds 0..5, side 0 kinds + 6; -1 empty. Kind 0 king, 5 pawn. */
	final int[] board = new int[64];
	final Player[] sides = new Player[2];
	int turn = 1, promoting = -1;

	public void start(Table t) throws IOException {
		for (Player p : t.seats)
			if (p != null)
				sides[p.id == t.hostId ? 1 : 0] = p;
		int[] back = { 2, 4, 3, 1, 0, 3, 4, 2 };
		java.util.Arrays.fill(board, -1);
		for (int c = 0; c < 8; c++) {
			board[c] = back[c] + 6;
			board[8 + c] = 11;
			board[48 + c] = 5;
			board[56 + c] = back[c];
		}
		for (int s = 0; s < 2; s++)
			t.broadcast(Out.table(100, t).b(s).i(sides[s].money).i(sides[s].id));
		t.broadcast(Out.table(20, t).b(60).i(sides[1].id));
	}

	public void onPacket(Table t, Player p, int cmd, DataInputStream in) throws IOException {
		if (cmd != 21)
			return;
		int from = in.readByte(), to = in.readByte();
		if (promoting != -1) {
			board[from] = to + (turn == 0 ? 6 : 0);
			promoting = -1;
			t.broadcast(Out.table(63, t).b(1).b(turn).b(from).b(to));
		} else {
			int taken = board[to];
			board[to] = board[from];
			board[from] = -1;
			t.broadcast(Out.table(21, t).i(from).b(to).b(turn).i(p.id));
			if (taken == 0 || taken == 6) {
				Player loser = sides[1 - turn];
				p.money += t.bet;
				loser.money -= t.bet;
				Out o = Out.table(51, t);
				for (int i = 0; i < t.seats.length; i++)
					if (t.seats[i] != null)
						o.b(i).i(t.seats[i].money).i(0).i(0);
				t.broadcast(o);
				t.broadcast(Out.table(109, t).b(1).b(turn));
				t.endRound();
				return;
			}
			if (board[to] % 6 == 5 && (to < 8 || to > 55)) {
				promoting = to;
				return;
			}
		}
		turn = 1 - turn;
		t.broadcast(Out.table(64, t).b(turn));
	}
}
