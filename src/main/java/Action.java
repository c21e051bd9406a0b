/**
 * Something a command, a menu item or a dialog runs.
 */
public interface Action {
	public abstract void run();
}
