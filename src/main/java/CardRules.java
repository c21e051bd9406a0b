/**
 * What a selection of Catte cards is worth: one card is played at a time.
 */
public final class CardRules {

	/**
	 * The value of a single card; -1 for none (no card, several cards, or a face-down one).
	 */
	public static byte checksum(byte[] ids) {
		if (ids.length != 1) {
			return -1;
		}
		return ids[0];
	}

	/**
	 * Ascending by value, as the hand is held.
	 */
	public static void sort(byte[] ids) {
		for (int i = 1; i < ids.length; i++) {
			byte v = ids[i];
			int j = i - 1;
			while (j >= 0 && ids[j] > v) {
				ids[j + 1] = ids[j];
				j--;
			}
			ids[j + 1] = v;
		}
	}
}
