/**
 * The settings' OK: the level is stored as it changes; back to the game list.
 */
final class ConfigVibrateAction implements Action {
	ConfigVibrateAction(ConfigScreen screen) {
	}

	public final void run() {
		Screen.controller.open();
	}
}
