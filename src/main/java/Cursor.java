/*
 * Settings live as text records in the "settings" store, each found by its "name=" prefix; the
 * marker image loads once, when the class is first used, and random draws from one shared
 * generator.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Small helpers: stored settings (a RecordStore of "name=value" records), fixed-point sine and
 * cosine (1024 = 1.0, angles in degrees), random numbers and the picker's marker image.
 */
public final class Cursor {
	public static Image marker;
	private static Random random = new Random();

	static {
		ResourceLoader.openPack("/main");
		marker = ResourceLoader.getImage("marker");
		ResourceLoader.close();
	}

	/**
	 * Skips ids that throw (deleted records) and values that fail to parse; a missing setting or a
	 * store that fails to open gives 0.
	 */
	public static int getSetting(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore("settings", true);
			try {
				for (int id = 1; id < store.getNextRecordID(); id++) {
					try {
						String record = new String(store.getRecord(id));
						if (record.startsWith(name + "=")) return Integer.parseInt(record.substring(name.length() + 1));
					} catch (Exception e) {
					}
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Overwrites the first record for name, or else appends one; any failure is swallowed, so the
	 * value may go unstored.
	 */
	public static void putSetting(String name, int value) {
		try {
			RecordStore store = RecordStore.openRecordStore("settings", true);
			byte[] data = (name + "=" + value).getBytes();
			int found = -1;
			for (int id = 1; id < store.getNextRecordID() && found == -1; id++) {
				try {
					if (new String(store.getRecord(id)).startsWith(name + "=")) found = id;
				} catch (Exception e) {
				}
			}
			if (found == -1) store.addRecord(data, 0, data.length);
			else store.setRecord(found, data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}

	/**
	 * Java's % keeps the sign, so -30 stays -30 and then becomes 330.
	 */
	public static int normalizeAngle(int angle) {
		angle %= 360;
		return angle < 0 ? angle + 360 : angle;
	}

	public static int sin(int angle) {
		return (int) (Math.sin(Math.toRadians(normalizeAngle(angle))) * 1024);
	}

	public static int cos(int angle) {
		return (int) (Math.cos(Math.toRadians(normalizeAngle(angle))) * 1024);
	}

	/** The angle in degrees (0 to the right, counterclockwise) from the origin to (dx, dy). */
	public static int direction(int dx, int dy) {
		// Samples every 5 degrees for the largest dot product; ties keep the smaller angle, so (0,
		// 0) gives 0 and (0, 5) gives 90.
		int best = 0;
		long bestDot = Long.MIN_VALUE;
		for (int a = 0; a < 360; a += 5) {
			long dot = (long) dx * cos(a) + (long) dy * sin(a);
			if (dot > bestDot) {
				bestDot = dot;
				best = a;
			}
		}
		return best;
	}

	/** A random number from -range to range. */
	public static int random(int range) {
		// The remainder keeps the sign of nextInt, hence the range both ways; range 0 always gives
		// 0.
		return random.nextInt() % (range + 1);
	}
}
