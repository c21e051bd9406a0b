/**
 * First and last row of a list that are inside the view.
 */
public final class VisibleRange {
	public int first;
	public int last;
}
