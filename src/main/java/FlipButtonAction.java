final class FlipButtonAction implements Action { FlipButtonAction(FishingRoundScreen s) {} public final void run() {} }
