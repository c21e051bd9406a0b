/**
 * One table of the room's grid.
 */
public final class RoomInfo {
	public int id;
	public int playerCount;
	public int slotCount;
	public int minBet;
	public String minBetText;
	public boolean locked;
	public boolean playing;
}
