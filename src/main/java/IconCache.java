import javax.microedition.lcdui.Image;

/**
 * Loads the badge images: one per kind (the icon's x), from the /main pack.
 */
public final class IconCache {
	private static IconCache instance;

	public static IconCache getInstance() {
		if (instance == null) instance = new IconCache();
		return instance;
	}

	public final Image load(Icon icon) {
		ResourceLoader.openPack("/main");
		Image image = ResourceLoader.getImage("badge" + icon.x);
		ResourceLoader.close();
		return image;
	}
}
