import java.util.Vector;

/**
 * The table cards' fly-ins: a card marked state -1 starts at its seat's edge and moves to its
 * place as it is painted.
 */
public final class CardAnimations {

	/**
	 * Lands every table card at its place.
	 */
	public static void clear() {
		for (int i = 0; i < BaseScreen.players.size(); i++) {
			Vector cells = ((PlayerInfo) BaseScreen.players.elementAt(i)).friends;
			for (int j = 0; j < cells.size(); j++) {
				BoardCell cell = (BoardCell) cells.elementAt(j);
				cell.state = 0;
				cell.x = cell.targetX;
				cell.y = cell.targetY;
			}
		}
	}
}
