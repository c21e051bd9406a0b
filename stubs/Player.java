import java.io.DataOutputStream;

/** A logged-in player, or a bot placeholder (bot: no stream, never acts). */
public class Player {
	public int id;
	public String name;
	public int money = 100000, points = 250;
	public boolean ready, bot;
	public Table table, invite;
	public byte gameId = -1;
	public DataOutputStream out;

	public Player(int id, String name, DataOutputStream out) {
		this.id = id;
		this.name = name;
		this.out = out;
		bot = out == null;
	}
}
