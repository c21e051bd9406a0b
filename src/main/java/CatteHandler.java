/*
 * Routes game packets for the current table to FishingRoundScreen. Every packet starts with two
 * bytes naming a table, and packets for another table are dropped before the command is looked at.
 * The command number, and for command 64 a subtype byte, decide which fields are read and which
 * screen method receives them; each handled branch except command 20 first hides the wait dialog
 * and marks the screen dirty. Any exception while reading or handling is caught and printed, so a
 * bad packet is skipped. init() must run before instance is used.
 */
import java.util.Vector;

public final class CatteHandler implements PacketHandler {
    public static CatteHandler instance;
    private static GameState sessionState;

    /**
     * Creates the shared instance and a fresh GameState; a second call replaces both.
     */
    public static void init() {
        instance = new CatteHandler();
        sessionState = new GameState();
    }

    public final void onMessage(Packet packet) {
        try {
            // Row and column come first; the order of the reader calls decides which packet field
            // each value is taken from.
            byte row = packet.reader().readByte();
            byte col = packet.reader().readByte();
            if (!BaseScreen.isCurrentTable(row, col)) return;

            switch (packet.command) {
                // Round start: a type byte, a mode byte, six board cell bytes, then the player id.
                case 20: {
                    byte type = packet.reader().readByte();
                    byte mode = packet.reader().readByte();

                    Vector boardCells = new Vector();
                    // Exactly six cell bytes are consumed, each wrapped in its own BoardCell.
                    for (int j = 0; j < 6; ++j) {
                        boardCells.addElement(new BoardCell(packet.reader().readByte()));
                    }

                    int playerId = packet.reader().readInt();
                    byte modeArg = mode;
                    byte typeArg = type;
                    int id = playerId;
                    Vector cells = boardCells;
                    byte rowArg = row;
                    byte colArg = col;

                    // After the theme reset and refresh the table is checked again, and only then
                    // is the round prepared and started with the id, type, cells and mode.
                    Screen.theme.reset();
                    Screen.refresh();
                    if (BaseScreen.isCurrentTable(rowArg, colArg)) {
                        BaseScreen.prepareRound();
                        FishingRoundScreen.instance.startRound(id, typeArg, cells, modeArg);
                    }
                    break;
                }
                // Player left: id, one byte wrapped in a one-element array, then an int value.
                case 21: {
                    int playerId = packet.reader().readInt();
                    byte[] data = new byte[1]; data[0] = packet.reader().readByte();
                    int value = packet.reader().readInt();

                    byte[] dataCopy = data;
                    int id = playerId;

                    Screen.waitDialog.hide();
                    FishingRoundScreen.instance.dirty = true;
                    FishingRoundScreen.instance.onPlayerLeft(id, dataCopy, value);
                    break;
                }
                // Same layout as command 21 but passed to onTurnStart; its own catch prints a
                // failure and still leaves the switch.
                case 49: {
                    try {
                        int playerId = packet.reader().readInt();
                        byte[] data = new byte[1]; data[0] = packet.reader().readByte();
                        int value = packet.reader().readInt();

                        byte[] dataCopy = data;
                        int id = playerId;

                        Screen.waitDialog.hide();
                        FishingRoundScreen.instance.dirty = true;
                        FishingRoundScreen.instance.onTurnStart(id, dataCopy, value);
                    } catch (Exception ex) { ex.printStackTrace(); }
                    break;
                }
                // Game over: the int score comes before the two strings, with the result byte
                // between them.
                case 51: {
                    int playerId = packet.reader().readInt();
                    int value = packet.reader().readInt();
                    String winner = packet.reader().readUTF();
                    byte result = packet.reader().readByte();
                    String message = packet.reader().readUTF();

                    byte outcome = result;
                    String winnerName = winner;
                    int score = value;
                    int id = playerId;

                    Screen.waitDialog.hide();
                    FishingRoundScreen.instance.dirty = true;
                    FishingRoundScreen.instance.onGameOver(id, score, winnerName, outcome, message);
                    break;
                }
                // The subtype byte comes before the player id. Subtypes 0 to 2 carry nothing more,
                // 3 adds a byte and an int, 4 adds a byte, and any other subtype is ignored once
                // the id has been read.
                case 64: {
                    byte subtype = packet.reader().readByte();
                    int playerId = packet.reader().readInt();

                    switch (subtype) {
                        case 0: {
                            int id = playerId;
                            Screen.waitDialog.hide();
                            FishingRoundScreen.instance.dirty = true;
                            FishingRoundScreen.instance.markDrawn(id);
                            break;
                        }
                        case 1: {
                            int id = playerId;
                            Screen.waitDialog.hide();
                            FishingRoundScreen.instance.dirty = true;
                            FishingRoundScreen.instance.onPlayerFinished(id);
                            break;
                        }
                        case 2: {
                            int id = playerId;
                            Screen.waitDialog.hide();
                            FishingRoundScreen.instance.dirty = true;
                            FishingRoundScreen.instance.onPlayerIdle(id);
                            break;
                        }
                        case 3: {
                            byte[] data = new byte[1]; data[0] = packet.reader().readByte();
                            int value = packet.reader().readInt();

                            byte[] dataCopy = data;
                            int id = playerId;

                            Screen.waitDialog.hide();
                            FishingRoundScreen.instance.dirty = true;
                            FishingRoundScreen.instance.onOpponentTurn(id, dataCopy, value);
                            break;
                        }
                        case 4: {
                            byte[] data = new byte[1]; data[0] = packet.reader().readByte();

                            byte[] dataCopy = data;
                            int id = playerId;

                            Screen.waitDialog.hide();
                            FishingRoundScreen.instance.dirty = true;
                            FishingRoundScreen.instance.onRoundEnd(id, dataCopy);
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
