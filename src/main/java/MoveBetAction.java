/**
 * Bầu cua's move command: picks the square to move a bet from, then the one to move it to.
 */
final class MoveBetAction implements Action {
	private DiceTable table;

	MoveBetAction(DiceTable table) {
		this.table = table;
	}

	public final void run() {
		this.table.pickMove();
	}
}
