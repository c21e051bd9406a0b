/**
 * Builds and dispatches outgoing network packets.
 */
public final class PacketSender2 {
    private PacketListener network = NetworkFactory.getInstance();  // wire connection
    private Packet packet; // current outgoing packet buffer
    public static PacketSender2 instance; // singleton instance

    /**
     * Each send method starts a new packet in the shared field, writes its payload, passes the
     * packet to the network listener and then calls cleanup. Write exceptions are swallowed, so a
     * packet is still dispatched if its payload was cut short.
     */
    public final void sendThreeBytes(byte byte1, byte byte2, byte byte3) {
        this.packet = new Packet((byte)21);

        try {
            this.packet.getOutput().writeByte(byte1);
            this.packet.getOutput().writeByte(byte2);
            this.packet.getOutput().writeByte(byte3);
        } catch (Exception e) {
        }

        this.network.onPacket(this.packet);
        this.packet.cleanup();
    }

    public final void sendTwoBytes(byte byte1, byte byte2) {
        this.packet = new Packet((byte)63);

        try {
            this.packet.getOutput().writeByte(byte1);
            this.packet.getOutput().writeByte(byte2);
        } catch (Exception e) {

        }

        this.network.onPacket(this.packet);
        this.packet.cleanup();
    }

    public final void sendBytesWithArray(byte byte1, byte byte2, int[] ints, byte byte3) {
        this.packet = new Packet((byte)64);

        try {
            this.packet.getOutput().writeByte(byte1);
            this.packet.getOutput().writeByte(byte2);

            // Each array element is written as one byte between byte2 and byte3, so the array
            // length sets the packet length.
            for(int i = 0; i < ints.length; ++i) {
                this.packet.getOutput().writeByte(ints[i]);
            }

            this.packet.getOutput().writeByte(byte3);
        } catch (Exception e) {

        }

        this.network.onPacket(this.packet);
        this.packet.cleanup();
    }

    public final void sendTableState(int i, int j, BoardCell[] boardCells) {
        this.packet = new Packet((byte)65);

        try {
            this.packet.getOutput().writeByte(i);
            this.packet.getOutput().writeByte(j);
            byte b = -1;

            // groups of non-empty cells are separated by -1
            for(int k = 0; k < 10; ++k) {
                // For groups 1,1,0,2,2 followed by empty cells, the bytes are v0, v1, -1, v3, v4,
                // -1. A separator is written when a group ends at an empty cell or changes
                // directly to another group, never before the first value. Exactly ten cells are
                // read, so boardCells needs at least ten.
                if(boardCells[k].group != 0) {
                    if(boardCells[k].group != b && b != -1) {
                        this.packet.getOutput().writeByte(-1);
                    }

                    b = boardCells[k].group;
                    this.packet.getOutput().writeByte(boardCells[k].value);
                } else if(b != -1) {
                    this.packet.getOutput().writeByte(-1);
                    b = -1;
                }
            }
        } catch (Exception e) {

        }

        this.network.onPacket(this.packet);
        this.packet.cleanup();
    }

    public final void sendCardIndexes(byte b, byte b1, int[] ints) {
        this.packet = new Packet((byte)67);

        try {
            this.packet.getOutput().writeByte(b);
            this.packet.getOutput().writeByte(b1);

            for(int i = 0; i < ints.length; ++i) {
                // Entries equal to -1 are skipped, so only the remaining values follow the two
                // header bytes.
                if(ints[i] != -1) {
                    this.packet.getOutput().writeByte(ints[i]);
                }
            }
        } catch (Exception e) {

        }

        this.network.onPacket(this.packet);
        this.packet.cleanup();
    }

    public final void sendSelectionList(byte byte1, byte byte2, int[] ints, int i) {
        this.packet = new Packet((byte)68);

        try {
            this.packet.getOutput().writeByte(byte1);
            this.packet.getOutput().writeByte(byte2);
            // i is written before the list. Entries follow until the fifth or the first -1, so
            // ints needs five entries unless a -1 comes earlier.
            this.packet.getOutput().writeByte(i);

            for(int j = 0; j < 5 && ints[j] != -1; ++j) {
                this.packet.getOutput().writeByte(ints[j]);
            }
        } catch (Exception e) {

        }

        this.network.onPacket(this.packet);
        this.packet.cleanup();
    }
}
