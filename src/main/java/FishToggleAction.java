/**
 * The host's "Cá nước" / "Bỏ cá nước": turns the side game on or off and tells the table.
 */
final class FishToggleAction implements Action {
	private FishingRoundScreen screen;

	FishToggleAction(FishingRoundScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.fishMode = (byte) (1 - this.screen.fishMode);
		// kind 5 carries the new setting
		PacketWriter.instance.sendRoomAction(BaseScreen.roomId, BaseScreen.tableId, (byte) 5, new byte[] {this.screen.fishMode});
	}
}
