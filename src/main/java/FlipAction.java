/**
 * "Lật": the local player turns every card over at once; the round ends and pays out.
 */
final class FlipAction implements Action {
	private BetTable table;

	FlipAction(BetTable table) {
		this.table = table;
	}

	public final void run() {
		this.table.onLeave();
	}
}
