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
    /** The rows, one RankItem each. */
    public Vector items = new Vector();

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
	Screen.theme.drawPanel(graphics, rowHeight * items.size() + 10);
	// The first row starts 43 pixels above the bottom edge, and each row adds rowHeight.
	rowY = Screen.height - rowHeight * items.size() - 43;
	for (int i = 0; i < items.size(); i++) {
	    RankItem item = (RankItem) items.elementAt(i);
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

    /** After a round: a row for each seated player, his level's percent and his money won or lost this round. */
    public static void show() {
	RankScreen rank = new RankScreen();
	for (int i = 0; i < BaseScreen.players.size(); i++) {
	    PlayerInfo p = (PlayerInfo) BaseScreen.players.elementAt(i);
	    if (p.money == -1) continue;
	    RankItem item = new RankItem();
	    item.title = p.shortName;
	    item.pctChange = p.stats.percent;
	    item.pointChange = p.seat - p.gold;
	    rank.items.addElement(item);
	}
	Screen.currentDialog = rank;
    }
}
