/**
 * Class chua du lieu text cua game
 */
public final class GameText {
	/**
	 * don vi tien te
	 */
    public static String currencyXu = "xu";
	/**
	 * Unlike the arrays, the two currency names and emptyName are not final, so they can be
	 * reassigned at run time.
	 */
	public static String currencyLuong = "lượng";
    /**
     * Entry i reads as i + 2 players, so index 0 is the two-player option.
     */
    public static final String[] playerCounts = {"2 người", "3 người", "4 người", "5 người"};
    public static final String[] bonusNames = {"5 đôi thông", "3 thùng cùng chất", "3 sảnh", "13 đen, đỏ", "tứ quý", "thùng phá sảnh", "6 đôi"};
	public static final String[] rankNames = {"Rác", "Dzách", "Thú chi", "Xám chi", "Sảnh", "Thùng", "Cù lủ"};
	/**
	 * These arrays are keyed only by position, so an index into one picks its text by order alone.
	 */
	public static final String[] emoticons = {":-p", ":D", "=))", "x-(", ":-ss", ";;)", "b-)", ":((", ">:)", "=p~", ":-q", "~x(", "i-)", ":x", "=((", ":'>", ";)", ":-?", "(:|", ":-&", ":-t", ":-/", "8-x", ":|", ":("};
    public static final String[] actionNames = {"Chóng mặt","Khinh thường","Cười","Dê cụ","Khiêu khích","Chọc quê","Ngạc nhiên","Ngầu","Phì khói","Ham tiền","Im lặng","Ném gạch","Thường thôi","Nén vàng","Xin thua","Quá gà","Giết gà","Cười điểu"};
    public static final String[] menuNames = {"NẠP TIỀN", "VẬT PHẨM", "AVATAR"};
    public static final String[] cardTypeNames = {"Chơi game", "Cửa hàng", "Bạn bè", "Bản thân", "Thành tích", "Tin nhắn", "Bang hội", "Sự kiện", "Đấu giá"};
    public static String emptyName = "";
}
