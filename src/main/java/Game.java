public final class Game extends BaseScreen {
	public static Game instance;
	int money; int[] maxBets = new int[5]; int[] baseBets = new int[5];
	static int getMoney(Game g) { return g.money; }
	static void setMoney(Game g, int m) { g.money = m; }
	static int[] getMaxBets(Game g) { return g.maxBets; }
	static int[] getBaseBets(Game g) { return g.baseBets; }
	static int getPlayerIndex() { return mySeat; }
	public final void start() {}
	public final void newGame() {}
}
