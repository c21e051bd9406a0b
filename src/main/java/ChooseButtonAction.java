final class ChooseButtonAction implements Action { ChooseButtonAction(FishingRoundScreen s) {} public final void run() {} }
