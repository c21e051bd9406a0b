/**
 * Routes incoming table packets to BoardGame.instance. Every packet starts with two bytes that
 * BaseScreen.isCurrentTable checks. Only when that check passes is the command code switched on,
 * the rest of the payload read, and the matching BoardGame method called. init must run before the
 * first packet so that instance exists. Any exception thrown while reading or handling a packet is
 * printed and the packet is dropped.
 */
public final class ChessHandler implements PacketHandler {

    public static ChessHandler instance;
    private static Slot helper;

    public static void init() {
        instance = new ChessHandler();
        helper = new Slot();
    }

    public final void onMessage(Packet packet) {
        try {
            // Both leading bytes are read before the switch, so each case reads its payload
            // starting right after them. For a packet meant for another table, the rest of the
            // payload is left unread.
            if (BaseScreen.isCurrentTable(packet.reader().readByte(), packet.reader().readByte())) {
                switch (packet.command) {
                    case 109: {
                        byte state = packet.reader().readByte();
                        byte id = packet.reader().readByte();
                        BoardGame.instance.onTableState(state, id);
                        return;
                    }
                    case 51:
                        // Command 51 carries a list of records, each a byte followed by three ints
                        // (13 bytes). Records are read until the reader is empty, and each one
                        // also clears roundStarting and waitingStart.
                        while (packet.reader().available() > 0) {
                            byte id = packet.reader().readByte();
                            // An id of -1 is mapped to 0 before it reaches updatePlayer.
                            if (id == -1) {
                                id = 0;
                            }
                            int count = packet.reader().readInt();
                            // valueB and valueC are read only to move the reader past them; just
                            // count and id are passed on.
                            int valueB = packet.reader().readInt();
                            int valueC = packet.reader().readInt();
                            BoardGame.instance.updatePlayer(count, id);
                            BoardGame.instance.roundStarting = false;
                            BoardGame.instance.waitingStart = false;
                        }
                        return;
                    case 63: {
                        byte state = packet.reader().readByte();
                        byte id = packet.reader().readByte();
                        byte valueB = packet.reader().readByte();
                        byte valueC = packet.reader().readByte();
                        // Only state 1 leads to onCardsDealt. With any other state the four bytes
                        // are read and ignored.
                        if (state == 1) {
                            BoardGame.instance.onCardsDealt(id, valueB, valueC);
                        }
                        return;
                    }
                    case 21: {
                        int index = packet.reader().readInt();
                        byte id = packet.reader().readByte();
                        byte valueB = packet.reader().readByte();
                        int valueC = packet.reader().readInt();
                        BoardGame.instance.onPlayerMove(index, id, valueB, valueC);
                        return;
                    }
                    case 20: {
                        byte state = packet.reader().readByte();
                        int playerId = packet.reader().readInt();
                        // The dialog and pending keys are cleared and the round is prepared before
                        // startGame runs. startGame receives the state byte widened to int.
                        Screen.closeDialog();
                        Screen.clearKeys();
                        BaseScreen.prepareRound();
                        BoardGame.instance.startGame(playerId, (int) state);
                        return;
                    }
                    case 64: {
                        byte state = packet.reader().readByte();
                        BoardGame.instance.onTurnChanged(state);
                        return;
                    }
                    case 100: {
                        byte id = packet.reader().readByte();
                        // The first int is read only to keep the reader aligned; onPlayerJoined
                        // gets the second int and the id.
                        int count = packet.reader().readInt();
                        int valueB = packet.reader().readInt();
                        BoardGame.instance.onPlayerJoined(valueB, id);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
