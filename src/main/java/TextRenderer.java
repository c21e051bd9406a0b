/*
 * Wraps MIDP system fonts as a few shared renderers, each fixing a style, size and colour, which
 * screens reach under several alias names. drawString sets font and colour on the Graphics before
 * every draw, so callers need not restore them. getWidth and getHeight measure with the same font
 * that splitLines uses to wrap text.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawn with MIDP's system fonts. Anchor 0 is left, 1 right, 2 centred; y is the top.
 */
public final class TextRenderer {
	public static final TextRenderer normal = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 16777215);
	public static final TextRenderer small = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0);
	public static final TextRenderer bold = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 16777215);
	public static final TextRenderer highlight = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, 16776960);
	/** The names the screens use for these few fonts. */
	public static final TextRenderer normalFont = normal, mainFont = normal, regular = normal, instance = normal;
	public static final TextRenderer plainFont = small, smallFont = small;
	public static final TextRenderer boldFont = bold, tableFont = bold;

	private Font font;
	private int color;

	private TextRenderer(int style, int size, int color) {
		this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	public final void drawString(Graphics g, String text, int x, int y, int anchor) {
		if (text == null) return;
		g.setFont(font);
		g.setColor(color);
		// Anchor 1 maps to right and 2 to centred, and any other value falls back to left.
		g.drawString(text, x, y, Graphics.TOP | (anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	public final int getWidth(String text) {
		return font.stringWidth(text);
	}

	public final int getHeight() {
		return font.getHeight();
	}

	/** Breaks text at spaces into lines no wider than width; a longer word stands alone. */
	public final String[] splitLines(String text, int width) {
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		// The loop runs while start is at most the length, so the text after the last space is
		// taken once; empty text yields one empty line.
		while (start <= text.length()) {
			int end = text.indexOf(' ', start);
			if (end == -1) end = text.length();
			String word = text.substring(start, end);
			String joined = line.length() == 0 ? word : line + " " + word;
			// The first word of a line is always accepted, so a word wider than width gets a line
			// to itself. For "ab cd" where "ab cd" is too wide: "ab" starts the line, "cd" fails
			// the check, "ab" is stored and "cd" starts the next line.
			if (line.length() > 0 && font.stringWidth(joined) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = joined;
			}
			start = end + 1;
		}
		lines.addElement(line);
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
