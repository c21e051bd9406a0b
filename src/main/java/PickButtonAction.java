final class PickButtonAction implements Action { PickButtonAction(FishingRoundScreen s) {} public final void run() {} }
