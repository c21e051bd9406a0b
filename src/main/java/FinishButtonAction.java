final class FinishButtonAction implements Action { FinishButtonAction(FishingRoundScreen s) {} public final void run() {} }
