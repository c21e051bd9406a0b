/**
 * Plain coordinates, with a third value where a caller needs one.
 */
public final class Position {
	public int x;
	public int y;
	public int z;

	public Position() {
	}

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Position(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
