/**
 * A screen the chat panel sends its text through.
 */
public interface ChatTarget {
	public abstract void sendChat(String text);
}
