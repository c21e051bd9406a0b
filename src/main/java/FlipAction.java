final class FlipAction implements Action { FlipAction(BetTable s) {} public final void run() {} }
