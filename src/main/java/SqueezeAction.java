/**
 * "Nặn": the local player squeezes his three cards open; the table pays out when they are spread.
 */
final class SqueezeAction implements Action {
	private BetTable table;

	SqueezeAction(BetTable table) {
		this.table = table;
	}

	public final void run() {
		this.table.onEnter();
	}
}
