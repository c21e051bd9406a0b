import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One packet: a command byte and its payload, written through writer() or read through reader().
 */
public final class Packet {
	public byte command;
	private ByteArrayOutputStream buffer;
	private DataOutputStream out;
	private DataInputStream in;

	public Packet(byte command) {
		this.command = command;
		buffer = new ByteArrayOutputStream();
		out = new DataOutputStream(buffer);
	}

	/** A received packet over its payload. */
	public Packet(byte command, byte[] payload) {
		this.command = command;
		in = new DataInputStream(new ByteArrayInputStream(payload));
	}

	public final DataOutputStream writer() {
		return out;
	}

	public final DataOutputStream getOutput() {
		return out;
	}

	public final DataInputStream reader() {
		return in;
	}

	public final byte[] getData() {
		return buffer == null ? new byte[0] : buffer.toByteArray();
	}

	public final void cleanup() {
		try {
			if (out != null) out.close();
			if (in != null) in.close();
		} catch (Exception e) {
		}
	}
}
