final class FishToggleAction implements Action { FishToggleAction(FishingRoundScreen s) {} public final void run() {} }
