/**
 * The settings' OK: the level is stored as it changes; back to the game list.
 */
final class ConfigInviteAction implements Action {
	ConfigInviteAction(ConfigScreen screen) {
	}

	public final void run() {
		Screen.controller.open();
	}
}
