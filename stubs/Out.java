import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Builds one frame: byte command, int length, payload. */
public class Out {
	public final int cmd;
	private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
	private final DataOutputStream d = new DataOutputStream(buf);

	public Out(int cmd) {
		this.cmd = cmd;
	}

	/** A game packet: starts with the table's room and id bytes. */
	public static Out table(int cmd, Table t) {
		return new Out(cmd).b(t.room).b(t.id);
	}

	public Out b(int x) {
		buf.write(x);
		return this;
	}

	public Out i(int x) {
		return b(x >>> 24).b(x >>> 16).b(x >>> 8).b(x);
	}

	public Out s(String x) {
		try {
			d.writeUTF(x == null ? "" : x);
		} catch (IOException e) {
		}
		return this;
	}

	public Out z(boolean x) {
		return b(x ? 1 : 0);
	}

	/** No-op for bots; a write error is left to the reader thread to notice. */
	public void send(Player p) {
		if (p != null && p.out != null)
			write(p.out);
	}

	public void write(DataOutputStream out) {
		byte[] a = buf.toByteArray();
		synchronized (out) {
			try {
				out.writeByte(cmd);
				out.writeInt(a.length);
				out.write(a);
				out.flush();
			} catch (IOException e) {
			}
		}
	}
}
