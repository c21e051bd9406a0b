import java.io.DataInputStream;
import java.io.IOException;

/** One game's logic for a table; a new instance per round, found by name (see GameServer.GAMES). */
public interface TableGame {
	/** The host started the round (t.playing is already true). End it with t.endRound(). */
	void start(Table t) throws IOException;

	/** A game packet from p; in is positioned after its room and table bytes. */
	void onPacket(Table t, Player p, int cmd, DataInputStream in) throws IOException;
}
