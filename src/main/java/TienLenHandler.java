/**
 * This game's packet handler: the first commit holds none of its rules and the stand-in sends no
 * packets of it, so there is none.
 */
public final class TienLenHandler {
	public static final PacketHandler instance = null;
}
