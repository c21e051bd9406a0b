public final class CardRules {
	public static byte checksum(byte[] ids) { return -1; }
	public static void sort(byte[] ids) {}
}
