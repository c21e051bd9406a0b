public final class BinhHandler { public static final PacketHandler2 instance = null; }
