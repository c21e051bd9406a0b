/**
 * "Xổ": turns up the last card.
 */
final class RevealButtonAction implements Action {
	private FishingRoundScreen screen;

	RevealButtonAction(FishingRoundScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// kind 4, as the table answers it
		PacketWriter.instance.sendRoomAction(BaseScreen.roomId, BaseScreen.tableId, (byte) 4, this.screen.selectedIds);
	}
}
