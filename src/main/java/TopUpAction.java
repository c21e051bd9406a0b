/**
 * Plain stand-in for the billing service that would top the player up: it always answers unpaid,
 * so the money stays as it is.
 */
final class TopUpAction implements Action {
	TopUpAction(RoomListScreen screen) {
	}

	public final void run() {
		Screen.showMessage("Nạp " + GameText.currencyXu + " không thành công.");
	}
}
