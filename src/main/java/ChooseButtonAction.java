/**
 * "Chọn bài": picks the card under the cursor, as key 2 does.
 */
final class ChooseButtonAction implements Action {

	ChooseButtonAction(FishingRoundScreen screen) {
	}

	public final void run() {
		// The screen takes the key in this frame's handleInput.
		Screen.keys[2] = true;
	}
}
