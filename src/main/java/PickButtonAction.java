/**
 * "Trưng": shows the selected card of the last two.
 */
final class PickButtonAction implements Action {
	private FishingRoundScreen screen;

	PickButtonAction(FishingRoundScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// kind 3, as the table answers it
		PacketWriter.instance.sendRoomAction(BaseScreen.roomId, BaseScreen.tableId, (byte) 3, this.screen.selectedIds);
	}
}
