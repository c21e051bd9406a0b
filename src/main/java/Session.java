/**
 * Where the game server is: the MIDlet attribute Server-Address ("host:port").
 */
public final class Session {
	public static String getServerAddress() {
		return GameMidlet.instance.getAppProperty("Server-Address");
	}
}
