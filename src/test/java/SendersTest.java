/*
 * Calls each sender method and compares what the loopback server gets, command and payload, with
 * the listed bytes. Any byte beyond or short of the list fails the test.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class SendersTest {
	@BeforeClass
	public static void start() throws Exception {
		TestSupport.start();
	}

	@Test
	public void phomSendsReachTheServerByteForByte() throws Exception {
		PacketSender2 sender = PacketSender2.instance;
		sender.sendThreeBytes((byte) 1, (byte) 2, (byte) 3);
		expect(21, new int[] {1, 2, 3});
		sender.sendTwoBytes((byte) 1, (byte) 2);
		expect(63, new int[] {1, 2});
		sender.sendBytesWithArray((byte) 1, (byte) 2, new int[] {5, -1, 7}, (byte) 9);
		expect(64, new int[] {1, 2, 5, -1, 7, 9});
		int[] groups = {1, 1, 0, 2, 2, 3, 0, 0, 0, 0};
		BoardCell[] cells = new BoardCell[10];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new BoardCell((byte) (10 + i));
			cells[i].group = (byte) groups[i];
		}
		sender.sendTableState(1, 2, cells);
		// Cells go out by group, with -1 closing each group: 10 and 11 in group 1, 13 and 14 in
		// group 2, then 15 in group 3. Cells of group 0 are left out.
		expect(65, new int[] {1, 2, 10, 11, -1, 13, 14, -1, 15, -1});
		sender.sendCardIndexes((byte) 1, (byte) 2, new int[] {4, -1, 6});
		// Entries of -1 are dropped.
		expect(67, new int[] {1, 2, 4, 6});
		sender.sendSelectionList((byte) 1, (byte) 2, new int[] {1, 2, 3, 4, 5, 6}, 6);
		expect(68, new int[] {1, 2, 6, 1, 2, 3, 4, 5});
		sender.sendSelectionList((byte) 1, (byte) 2, new int[] {8, -1, 9}, 1);
		expect(68, new int[] {1, 2, 1, 8});
	}

	@Test
	public void gameRequestSendsReachTheServerByteForByte() throws Exception {
		GameRequestSender.instance.sendFour((byte) 1, (byte) 2, (byte) 3, (byte) 4);
		expect(21, new int[] {1, 2, 3, 4});
		GameRequestSender.instance.sendTwo((byte) 1, (byte) 2);
		expect(49, new int[] {1, 2});
	}

	/**
	 * available() covers the whole payload, so a trailing byte fails the array compare.
	 */
	private static void expect(int command, int[] bytes) throws Exception {
		Packet sent = TestSupport.receive();
		assertEquals(command, sent.command);
		byte[] payload = new byte[sent.reader().available()];
		sent.reader().readFully(payload);
		byte[] wanted = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) wanted[i] = (byte) bytes[i];
		assertArrayEquals(wanted, payload);
	}
}
