import javax.microedition.lcdui.Image;

/**
 * Loads the images of a pack: a pack is a folder of PNGs among the resources, e.g. /red/on.red/bg.png.
 */
public final class ResourceLoader {
	private static String pack;

	public static void openPack(String path) {
		pack = path;
	}

	/** The image of that name in the open pack, or null when there is none. */
	public static Image getImage(String name) {
		try {
			return Image.createImage(pack + "/" + name + ".png");
		} catch (Exception e) {
			System.out.println("no image " + pack + "/" + name);
			return null;
		}
	}

	public static void close() {
		pack = null;
	}
}
