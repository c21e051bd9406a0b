/*
 * Holds one player's profile and table state and paints the player's name, level badge with stars,
 * and friend cells around the board. setRank turns a point total into a level, its experience cap
 * and a percent, then calls computeStars, whose result paintStars draws. paintFriends places each
 * friend cell by the player's seat slot on the board, and onSelect marks the last cell.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerInfo {

	public String statusText;

	public String name;

	int rank;

	public int gold;

	public int money;

	public boolean ready;

	public boolean online;

	public String shortName;
	public String location;
	public String title;

	public byte sex;

	public int level;

	public int seat;

	public String avatarUrl;

	public Vector friends = new Vector();

	public Icon levelBadge = new Icon(1, 0);

	public Icon vipBadge = new Icon(2, 0);

	public LevelInfo stats;

	private byte[] starLevels;

	public static Image[] starImages = new Image[3];

	static {
		// The three star images are loaded once for all players, indexed by the star type 0 to 2
		// from computeStars.
		ResourceLoader.openPack("/main");
		for (int i = 0; i < 3; i++)
			starImages[i] = ResourceLoader.getImage("star" + (i + 1));
		ResourceLoader.close();
	}

	public PlayerInfo() {
		this.stats = new LevelInfo();
		this.statusText = "";
	}

	public final String getName() {
		return this.name;
	}

	public final void setSeat(int seat) {
		this.seat = seat;
		// The stored value is also shown as formatted money. RoomListScreen compares it with a
		// room's minimum bet before joining.
		this.statusText = Screen.formatMoney(this.seat);
	}

	public final void setName(String name) {
		this.name = name;
		// A name of 10 or more characters is cut to its first 8. A name of exactly 9 is kept
		// whole.
		if (name.length() > 9) this.shortName = name.substring(0, 8);
		else this.shortName = name;
	}

	public final void paintStars(Graphics g, int x, int y) {
		this.levelBadge.draw(g, x, y, 17);

		// Stars are stacked 6 pixels apart at x - 15, centred on the badge's mid-height. For 3
		// stars and a 20-pixel badge the offsets are 10 + 6i - 6, giving 4, 10 and 16.
		if ((this.starLevels != null) && (this.levelBadge != null) && (this.levelBadge.image != null)) for (int i = 0; i < this.starLevels.length; i++)
			g.drawImage(
					starImages[this.starLevels[i]],
					x - 15,
					y + (levelBadge.image.getHeight() / 2 + i * 6) - (this.starLevels.length - 1)
							* 6 / 2, 3);
	}

	public final void paintName(Graphics g, String name, int x, int y, int alight, boolean isAv) {
		int width = 0;
		// The VIP badge goes left of the text, shifted by the full text width, by half of it when
		// alight is 2, or not at all when alight is 0. The width comes from the same font the name
		// is drawn with.
		if (this.vipBadge.id > 0) { // neu la vip
			int textWidth;
			if (isAv) textWidth = TextRenderer.mainFont.getWidth(name);
			else textWidth = TextRenderer.plainFont.getWidth(name);
			if (alight == 0) textWidth = 0;
			else if (alight == 2) textWidth /= 2;
			this.vipBadge.draw(g, x - textWidth - 2, y + 7, 10);
		} else width = alight == 1 ? 0 : 12; // neu ko set vip
		// In screen modes 5 and 13, names that are not avatar names are raised 7 pixels. In other
		// modes plainFont is used unless the mode is 1 or isAv is set.
		if (GameMidlet.screenMode == 5
				|| GameMidlet.screenMode == 13) if (!isAv) TextRenderer.mainFont.drawString(g, name,
				x - width, y - 7, alight);
		else TextRenderer.mainFont.drawString(g, name, x - width, y, alight);
		else if (GameMidlet.screenMode == 1 || isAv) TextRenderer.mainFont.drawString(g, name, x
				- width, y, alight);
		else TextRenderer.plainFont.drawString(g, name, x - width, y, alight);
	}

	public final void paintFriends(Graphics g, BaseScreen boardView) {
		// The board slot comes from this player's money value through BaseScreen's seat lookup.
		int where = BaseScreen.seatIndexes[BaseScreen.indexOfPlayer(this.money)];
		for (int i = 0; i < this.friends.size(); i++) {
			BoardCell bc = (BoardCell) this.friends.elementAt(i);
			// Only cells whose slot changed get new start and target points, so cells already
			// placed keep their animation. Slots 0 and 1 enter from off the left edge, slot 2 from
			// the bottom centre, and slots 3 and 4 from off the right edge, with cells spaced 10
			// pixels apart.
			if (bc.position != where) {
				switch (where) {
				case 0:
					bc.targetX = BaseScreen.seatPositions[0].x + i * 10 + 10;
					bc.targetY = BaseScreen.seatPositions[0].y + 5;
					bc.startX = (-BaseScreen.avatarWidth / 2);
					bc.startY = BaseScreen.seatPositions[0].y;
					break;
				case 1:
					bc.targetX = BaseScreen.seatPositions[1].x + i * 10 + 10;
					bc.targetY = BaseScreen.seatPositions[1].y + 5;
					bc.startX = (-BaseScreen.avatarWidth / 2);
					bc.startY = BaseScreen.seatPositions[1].y;
					break;
				case 2:
					bc.targetX = BaseScreen.seatPositions[2].x + i * 10;
					bc.targetY = BaseScreen.seatPositions[2].y + BaseScreen.avatarHeight / 2;
					bc.startX = Screen.centerX;
					bc.startY = Screen.height;
					break;
				case 3:
					bc.targetX = BaseScreen.seatPositions[3].x - i * 10 - 14;
					bc.targetY = BaseScreen.seatPositions[3].y + 5;
					bc.startX = Screen.width + BaseScreen.avatarWidth / 2;
					bc.startY = BaseScreen.seatPositions[3].y;
					break;
				case 4:
					bc.targetX = BaseScreen.seatPositions[4].x - i * 10 - 14;
					bc.targetY = BaseScreen.seatPositions[4].y + 5;
					bc.startX = Screen.width + BaseScreen.avatarWidth / 2;
					bc.startY = BaseScreen.seatPositions[4].y;
					break;
				}
				// The slot is recorded even when it is outside 0 to 4 and no coordinates were set.
				bc.position = where;
			}
			bc.paint(g);
		}
	}

	public final void onSelect(int idx, int exId) {
		// Only the last cell is marked with state -1, and only when money is set, exId differs
		// from it, and more than idx cells exist.
		if ((this.money != -1) && (exId != this.money) && (this.friends.size() > idx)) {
			BoardCell bc = (BoardCell) this.friends.elementAt(this.friends.size() - 1);
			bc.state = -1;
		}
	}

	public final void checkSelection() {
		for (int i = 0; i < this.friends.size(); i++) {
			BoardCell bc = (BoardCell) this.friends.elementAt(i);
			if (bc.getState() != -1) return;
		}
	}

	/** After a round: not ready, no label. */
	public final void resetRound() {
		this.ready = false;
		this.title = null;
	}

	public final int getRank() {
		return this.rank;
	}

	public final void setRank(int rank) {
		this.rank = rank;
		LevelInfo s = this.stats;
		// Worked example: rank 250 takes 100 for level 1, leaving 150. Taking 200 for level 2
		// would go negative, so the level is 2 with 150 of 200, giving 75 percent. Rank 0 gives
		// level 1 at 0 percent.
		int r = rank;
		int lv = 1;
		int subR;
		// level n needs n * 100 points on top of the previous levels
		do {
			subR = r;
			r -= lv * 100;
			lv++;
		} while (r >= 0);
		r = subR;
		lv--;
		s.level = lv;
		s.maxExp = 100 * lv;
		this.stats.percent = (r * 100 / this.stats.maxExp);
		computeStars();
	}

	public final void computeStars() {
		int r = this.stats.level - 3;
		if (r < 0) r = 0;
		// Every 4 levels past level 3 add a star, and every 16 raise the star type. Level 4 gives
		// one type-0 star and level 10 gives two. Past type 2 both values are capped, giving four
		// type-2 stars, so the index into starImages stays below 3. Level 3 or lower gives no
		// stars.
		int numStar = r >> 2 & 0x3;
		int type = r >> 4;
		if (numStar > 3) numStar = 3;
		if (type > 2) {
			numStar = 3;
			type = 2;
		}
		numStar++;
		if (r == 0) numStar = 0;
		this.starLevels = new byte[numStar];
		for (int i = 0; i < this.starLevels.length; i++)
			this.starLevels[i] = (byte) type;
	}
}
