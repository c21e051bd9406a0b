import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Rows are drawn through TextRenderer, with a title on the left and a signed percent and point
 * change on the right.
 */
public final class RankScreen extends GameCache {
    private int index = 0;
    private int rowHeight;
    private int rowY;

    /**
     * Rows are 15 pixels tall, or 20 on screens 128 pixels wide or narrower.
     */
    public RankScreen() {
	leftCommand = new MenuItem("OK", new CloseRankAction(this));
	rowHeight = 15;
	if (Screen.width <= 128) {
	    rowHeight += 5;
	}
    }

    public final void paint(Graphics graphics) {
	Screen.theme.drawPanel(graphics, rowHeight * 0 + 10);
	// The first row starts 43 pixels above the bottom edge, and each row adds rowHeight.
	rowY = Screen.height - rowHeight * 0 - 43;
	for (int i = 0; i < ((Vector) null).size(); i++) {
	    RankItem item = (RankItem) ((Vector) null).elementAt(i);
	    String text = item.title;
	    TextRenderer.normal.drawString(graphics, text, Screen.width > 128 ? 20 : 10, rowY + 3, 0);
	    text = "";

	    // The "Cấp:" prefix is added only on screens wider than 176 pixels.
	    if (Screen.width > 176) {
		text = "Cấp:";
	    }

	    // Zero and gains get an explicit "+"; negative numbers already print their "-".
	    if (item.pctChange >= 0) {
		text = text + "+";
	    }

	    text = text + item.pctChange;
	    if (Screen.width > 128) {
		text = text + "% ";
	    } else {
		text = text + "% ";
	    }

	    if (item.pointChange >= 0) {
		text = text + "+";
	    }

	    text = text + item.pointChange;
	    text = text + GameText.currencyXu;
	    TextRenderer.normal.drawString(graphics, text, Screen.width - 20, rowY + 3, 1);
	    rowY += rowHeight;
	}

	super.paint(graphics);
    }

    public final void onUpdate() {
	super.onUpdate();
    }
}
