/**
 * One row of the rankings after a round.
 */
public final class RankItem {
	public String title;
	public int pctChange;
	public int pointChange;
}
