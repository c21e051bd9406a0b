final class SqueezeAction implements Action { SqueezeAction(BetTable s) {} public final void run() {} }
