import java.util.Vector;
public final class PlayTable extends BaseScreen {
	public static PlayTable instance;
	public Vector myCards = new Vector();
	public final int selectedCount() { return 0; }
}
