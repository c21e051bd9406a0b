/**
 * Plain holder for an item's id, name and description.
 */
public final class ItemInfo {

	public int id;
	public String name;
	public String description;
}
