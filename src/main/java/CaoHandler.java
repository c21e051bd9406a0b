public final class CaoHandler { public static final PacketHandler2 instance = null; }
