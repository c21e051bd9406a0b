final class ShopButtonAction implements Action { ShopButtonAction(FishingRoundScreen s) {} public final void run() {} }
