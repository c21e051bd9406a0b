/**
 * Mutable holder of a single package-visible int value.
 */
public final class Slot {
	int value;
}
