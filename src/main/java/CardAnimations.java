public final class CardAnimations { public static void clear() {} }
