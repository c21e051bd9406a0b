/**
 * Soft-key entry pairing a label with the action it runs.
 */
public final class MenuItem {

	public String label;
	public Action action;
	
	public MenuItem(String label, Action action) {
		this.label = label;
		this.action = action;
	}

}
