import javax.microedition.lcdui.Image;

/**
 * The chat's pictures: the emoticon sheet (one 16 px frame per GameText.emoticons entry) and one
 * image per GameText.actionNames entry.
 */
public final class ChatIcons {
	public static SpriteSheet emoticonSheet;
	public static Image[] actionImages = new Image[GameText.actionNames.length];

	static {
		ResourceLoader.openPack("/main");
		emoticonSheet = new SpriteSheet(ResourceLoader.getImage("emoticons"), 16, 16);
		for (int i = 0; i < actionImages.length; i++) {
			actionImages[i] = ResourceLoader.getImage("action" + i);
		}
		ResourceLoader.close();
	}
}
