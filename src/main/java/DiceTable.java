public final class DiceTable extends BaseScreen {
	public static DiceTable instance;
	public byte[][] bets = new byte[5][6];
	public int activeIndex;
	public boolean betting;
	public final void clearBets() {}
	public final void updateBets(int id) {}
	public final void refreshBets() {}
	public final void onBet(byte a, byte b, int c) {}
	public final void moveBet(byte s, byte n, byte o) {}
	public final void select(byte s) {}
	public final void setDice(byte[] d) {}
	public final void showResult() {}
	public final void handleAction(byte i) {}
	public final void setMoney(int[] l) {}
}
