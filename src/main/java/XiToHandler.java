public final class XiToHandler { public static final PacketHandler2 instance = null; }
