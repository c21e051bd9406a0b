/*
 * Drives the local player's view of a card round. Each frame, update picks the soft-key commands
 * from round and selection state. handleInput moves the cursor, toggles selected cards and
 * reorders the hand by drag or by keys, and paint draws the table, the hand, the turn countdown
 * and seat markers. Server events arrive through startRound, the onTurnStart, onOpponentTurn,
 * onPlayerLeft and onRoundEnd handlers, and onGameOver; these change cards, each player's friends
 * list, activeSeat and the shared BaseScreen deadline. The current selection is mirrored in
 * selectedIds and checksum, which update reads to choose buttons and sendSelection sends to the
 * server.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Players are identified by comparing PlayerInfo.money with GameMidlet.player.money and with
 * BaseScreen.hostId. activeSeat holds one of these values, or -1 when no player is active.
 */
public final class FishingRoundScreen extends BaseScreen {

    /**
     * update reads fishMode through this static field rather than through the current object.
     */
    public static FishingRoundScreen instance;

    /**
     * -1 while no card is being carried. Otherwise it is the hand index of the carried card, which
     * moves one step at a time as keys or drags swap it with a neighbour.
     */
    int dragIndex = -1;
    private MenuItem finishButton;
    /**
     * X position of the first card in the hand, recomputed by update to centre the row. It is
     * never less than half a card width.
     */
    private int listX;
    /**
     * Reference height for the touch area of the hand: 50 px above the bottom of the screen, or 40
     * px on screens narrower than 180.
     */
    private int buttonY;

    /**
     * CardRules.checksum of selectedIds, recomputed whenever the selection changes. reset sets it
     * to -1, and while it is -1 update offers no action for a single selected card.
     */
    private byte checksum;
    /**
     * Sorted values of the selected cards, as built by getSelectedCards. sendSelection sends this
     * array unchanged.
     */
    byte[] selectedIds;

    private MenuItem chooseButton;
    private MenuItem revealButton;
    private MenuItem flipButton;
    private MenuItem pickButton;

    /**
     * Card built from startRound's last argument and drawn at screen centre while its value is not
     * -1 and showWarning is false. reset sets it to null, but paint dereferences it whenever
     * roundActive is true, so startRound must have run first.
     */
    private BoardCell pendingEntry = null;
    /**
     * Ticks once every fourth frame during a round. After 16 ticks (about 64 frames) showWarning
     * turns on, which hides pendingEntry.
     */
    private int blinkTimer;
    private boolean showWarning;
    /**
     * One flag per seat slot 0 to 4, indexed through BaseScreen.seatIndexes. markDrawn sets a flag
     * to 1, and drawTurnMarkers draws a star beside each flagged seat.
     */
    private byte[] drawnFlags = new byte[5];
    /**
     * Increased by markDrawn and onPlayerFinished, and passed to PlayerInfo.onSelect whenever
     * addCard reports a face-up card.
     */
    private int eventCount = 0;
    /**
     * Set when a tap deselects the card under the cursor or when a drag moves a carried card. The
     * next release on that same card then starts carrying it instead of toggling it.
     */
    private boolean dragPending = false;

    /**
     * Shows the "BẮT ĐẦU TRƯNG" banner. onPlayerFinished sets it, and update clears it after
     * topTimer passes 20.
     */
    private boolean topBannerShown;
    /**
     * Number of occupied seats (money not -1) counted at startRound. checkBustedPlayers uses it to
     * decide whether the busted message is shown.
     */
    private byte aliveCount = 0;
    /**
     * Tên người thắng ván chơi.
     */
    private String winnerName = "";
    /**
     * Tên người thắng cá nước của ván chơi.
     */
    private String fishWinnerName = "";

    private int topTimer;
    private int bottomTimer;
    /**
     * Shows the "BẮT ĐẦU XỔ" banner. onPlayerIdle sets it, and while it is set update also hides
     * the top banner.
     */
    private boolean bottomBannerShown;
    /**
     * Must be 0 or 1, because update uses it to index the two fish labels.
     */
    public byte fishMode;

    /**
     * Clears the selection, the seat flags, counters and round flags. It leaves cards, dragIndex,
     * dragPending, the banners and the winner names as they are, so startRound sets those itself
     * where needed.
     */
    public final void reset() {
        selectedIndex = -1;
        selectedIds = new byte[0];
        checksum = -1;
        activeSeat = -1;
        new Vector();
        CardAnimations.clear();
        roundActive = false;
        roundOver = false;
        for (int i = 0; i < drawnFlags.length; i++) {
            drawnFlags[i] = 0;
        }
        eventCount = 0;
        showWarning = false;
        pendingEntry = null;
        blinkTimer = 0;
    }

    public final void onResume() {
    }

    public FishingRoundScreen() {
        // Each action object keeps this screen, so a button press calls back into this instance.
        chooseButton = new MenuItem("Chọn bài", new ChooseButtonAction(this));
        flipButton = new MenuItem("úp bài", new FlipButtonAction(this));
        pickButton = new MenuItem("Trưng", new PickButtonAction(this));
        revealButton = new MenuItem("Xổ", new RevealButtonAction(this));
        buttonY = Screen.height - 50;
        if (Screen.width < 180) {
            buttonY = Screen.height - 40;
        }
        finishButton = new MenuItem("Sắp bài xong", new FinishButtonAction(this));
        // After the game over "Tiếp tục" shows the winners here; the table state follows anyway.
        resultCommand = new MenuItem("Tiếp tục", new ResultAction(this));
    }

    public final void tryFinish() {
        // A table action is sent only when the hand holds more than two cards.
        if (cards.size() <= 2) {
            return;
        }
        sendSelection(true);
    }

    public final void showResult() {
        reset();
        resetPlayers();
        // Equality is tested first, so one player winning both gets a single combined message. An
        // empty fishWinnerName means only the round winner is announced.
        if (winnerName.equals(fishWinnerName)) {
            Screen.showMessage(new StringBuffer(String.valueOf(winnerName)).append(" thắng ván chơi và thắng cá nước").toString());
        } else if (!fishWinnerName.equals("")) {
            Screen.showMessage(new StringBuffer(String.valueOf(winnerName)).append(" thắng ván chơi  ").append(fishWinnerName).append(" thắng cá nước").toString());
        } else {
            Screen.showMessage(new StringBuffer(String.valueOf(winnerName)).append(" thắng ván chơi").toString());
        }
    }

    /**
     * Flips the card under the cursor and rebuilds selectedIds and checksum, so update sees the
     * new selection on its next pass. selectedIndex must be a valid hand index.
     */
    private void toggleSelected() {
        ((BoardCell) cards.elementAt(selectedIndex)).selected = !((BoardCell) cards.elementAt(selectedIndex)).selected;
        selectedIds = getSelectedCards();
        checksum = CardRules.checksum(selectedIds);
    }

    protected final void submitSelection() {
        sendSelection(false);
    }

    /**
     * With flag true the ids go out as a table action and no size check is made here. With flag
     * false they go out as a player action, and only when the hand holds more than two cards.
     */
    private void sendSelection(boolean flag) {
        if (!flag) {
            if (cards.size() <= 2) {
                return;
            }
            PacketWriter.instance.sendPlayerAction(BaseScreen.roomId, BaseScreen.tableId, selectedIds);
        } else {
            PacketWriter.instance.sendTableAction(BaseScreen.roomId, BaseScreen.tableId, selectedIds);
        }
    }

    /**
     * Input for a round in play. Touch events come first, then cursor and carry keys, and finally
     * the base screen's handling, which also runs when no round is active.
     */
    public final void handleInput() {
        if (roundActive) {
            if (ScaledCanvas.instance.hasPointerEvents()) {
                if (cards != null && cards.size() > 0) {
                    // The touch area starts half a card left of listX and is rowHeight wide per
                    // card, so the hand is hit-tested by column.
                    if (Screen.isPointerIn(listX - BaseScreen.cardWidth / 2, buttonY - BaseScreen.cardHeight / 2 - 30, rowHeight * cards.size(), BaseScreen.cardHeight + 15)) {
                        if (Screen.pointerReleased) {
                            // Column under the pointer. For example, with listX 60, cardWidth 40
                            // and rowHeight 20, a pointer at x 95 gives (95 - 40) / 20 = 2.
                            int i = (Screen.pointerX - (listX - BaseScreen.cardWidth / 2)) / rowHeight;
                            // A release counts only on the card already under the cursor; the
                            // first tap on another card just moves the cursor, through the drag
                            // branch. Three taps on a selected card deselect it, then start
                            // carrying it, then drop it.
                            if (selectedIndex == i) {
                                if (!dragPending) {
                                    if (dragIndex != selectedIndex) {
                                        if (((BoardCell) cards.elementAt(selectedIndex)).selected) {
                                            dragPending = true;
                                        }
                                        ((BoardCell) cards.elementAt(selectedIndex)).selected = !((BoardCell) cards.elementAt(selectedIndex)).selected;
                                        selectedIds = getSelectedCards();
                                        checksum = CardRules.checksum(selectedIds);
                                    } else {
                                        dragIndex = -1;
                                    }
                                } else {
                                    dragPending = false;
                                    dragIndex = selectedIndex;
                                }
                            }
                        }
                        // While a card is carried and the pointer is over another column, the card
                        // moves one step toward the pointer for each drag event and the method
                        // returns. Without a carried card, the cursor jumps to the column instead.
                        if (Screen.pointerDragged) {
                            int i = (Screen.pointerX - (listX - BaseScreen.cardWidth / 2)) / rowHeight;
                            if (selectedIndex != i) {
                                if (dragIndex != -1) {
                                    if (i < dragIndex) {
                                        BoardCell dummy = (BoardCell) cards.elementAt(dragIndex - 1);
                                        cards.setElementAt(cards.elementAt(dragIndex), dragIndex - 1);
                                        cards.setElementAt(dummy, dragIndex);
                                        dragIndex--;
                                    } else if (i > dragIndex) {
                                        BoardCell dummy = (BoardCell) cards.elementAt(dragIndex + 1);
                                        cards.setElementAt(cards.elementAt(dragIndex), dragIndex + 1);
                                        cards.setElementAt(dummy, dragIndex);
                                        dragIndex++;
                                    }
                                    selectedIndex = dragIndex;
                                    dragPending = true;
                                    return;
                                }
                                dragPending = false;
                            }
                            selectedIndex = i;
                            // The column index is clamped to the hand's bounds before it becomes
                            // the cursor.
                            if (selectedIndex < 0) {
                                selectedIndex = 0;
                            }
                            if (selectedIndex >= cards.size()) {
                                selectedIndex = cards.size() - 1;
                            }
                        }
                    }
                }
            }
            // Key 6 moves the cursor to the next index, wrapping from the last card to 0. When a
            // card is carried, it is swapped with the next card instead, unless it is already
            // last.
            if (Screen.keys[6]) {
                if (dragIndex == -1) {
                    selectedIndex++;
                    if (selectedIndex >= cards.size()) {
                        selectedIndex = 0;
                    }
                    if (selectedIndex < 0) {
                        selectedIndex = cards.size() - 1;
                    }
                } else if (dragIndex < cards.size() - 1) {
                    BoardCell dummy = (BoardCell) cards.elementAt(dragIndex + 1);
                    cards.setElementAt(cards.elementAt(dragIndex), dragIndex + 1);
                    cards.setElementAt(dummy, dragIndex);
                    dragIndex++;
                    selectedIndex = dragIndex;
                }
                // Keys are cleared after each handled press, so one press moves exactly one step.
                Screen.clearKeys();
            } else if (Screen.keys[4]) {
                // Key 4 mirrors key 6 toward lower indexes, wrapping from 0 to the last card.
                if (dragIndex == -1) {
                    selectedIndex--;
                    if (selectedIndex >= cards.size()) {
                        selectedIndex = 0;
                    }
                    if (selectedIndex < 0) {
                        selectedIndex = cards.size() - 1;
                    }
                } else if (dragIndex > 0) {
                    BoardCell dummy = (BoardCell) cards.elementAt(dragIndex - 1);
                    cards.setElementAt(cards.elementAt(dragIndex), dragIndex - 1);
                    cards.setElementAt(dummy, dragIndex);
                    dragIndex--;
                    selectedIndex = dragIndex;
                }
                Screen.clearKeys();
            }
            // Key 2 drops a carried card. Only when no card is carried does it toggle the card
            // under the cursor.
            if (Screen.keys[2]) {
                Screen.clearKeys();
                if (dragIndex != -1) {
                    dragIndex = -1;
                    return;
                }
                toggleSelected();
            }
            // Key 8 deselects a selected card. For an unselected card it starts carrying the card
            // under the cursor instead.
            if (Screen.keys[8]) {
                Screen.clearKeys();
                BoardCell cell = (BoardCell) cards.elementAt(selectedIndex);
                if (cell.selected) {
                    toggleSelected();
                    return;
                }
                dragIndex = selectedIndex;
            }
        }
        super.handleInput();
    }

    public final void update() {
        // Default upper bound on rowHeight when the device has no pointer events.
        int widthDiv = 12;
        if (roundActive) {
            if (cards != null && cards.size() > 0) {
                if (ScaledCanvas.instance.hasPointerEvents()) {
                    // On touch devices each card gets an equal share of the screen width, capped
                    // at half a card width.
                    widthDiv = Screen.width / cards.size();
                    if (widthDiv > (BaseScreen.cardWidth / 2)) {
                        widthDiv = BaseScreen.cardWidth / 2;
                    }
                }
                // Card spacing. For example, width 240 with 10 cards and no touch gives 180 / 10 +
                // 1 = 19, which is capped to 12. The floor of 9 applies only without touch,
                // because on touch devices rowHeight is then set to widthDiv.
                rowHeight = (Screen.width - 60) / cards.size() + 1;
                if (rowHeight > widthDiv) {
                    rowHeight = widthDiv;
                }
                if (rowHeight < 9) {
                    rowHeight = 9;
                }
                if (ScaledCanvas.instance.hasPointerEvents()) {
                    rowHeight = widthDiv;
                }
                // Subtraction binds before the shift, so this halves the leftover width. For
                // example, (240 - 12 * 10) >> 1 = 60.
                listX = Screen.width - rowHeight * cards.size() >> 1;
                if (listX < BaseScreen.cardWidth / 2) {
                    listX = BaseScreen.cardWidth / 2;
                }
            }
            for (int j = 0; j < BaseScreen.players.size(); j++) {
                PlayerInfo player = (PlayerInfo) BaseScreen.players.elementAt(j);
                player.computeStars();
            }
            if (Screen.frameCounter % 4 == 0) {
                blinkTimer++;
            }
            if (!showWarning && blinkTimer > 15) {
                showWarning = true;
                blinkTimer = 0;
            }
        } else if (GameMidlet.player.money == BaseScreen.hostId) {
            String[] opts = new String[]{"Cá nước", "Bỏ cá nước"};
            // fishMode must be 0 or 1 to index the label array.
            rightCommand = new MenuItem(opts[instance.fishMode], new FishToggleAction(this));
        }
        // Counts down one per frame. While it is positive, a ready non-host player gets no centre
        // command.
        if (pauseTimer > 0) {
            pauseTimer--;
        }
        leftCommand = menuCommand;
        // BaseScreen.now is refreshed only while a deadline is set; paint's countdown uses it.
        // Once the deadline passes it is reset to 0, and the countdown text becomes empty.
        if (BaseScreen.deadline != 0L && (BaseScreen.now = System.currentTimeMillis()) > BaseScreen.deadline) {
            BaseScreen.deadline = 0L;
        }
        if (!roundActive) {
            // The host gets the start command. Its label blanks on frames where frameCounter % 10
            // is 8 or 9 once every seat is filled and every other player is ready; an empty seat
            // (money -1) blocks this.
            if (BaseScreen.hostId == GameMidlet.player.money) {
                centerCommand = startCommand;
                startCommand.label = "Bắt đầu";
                boolean allReady = true;
                for (int k = 0; k < BaseScreen.players.size(); k++) {
                    PlayerInfo player = (PlayerInfo) BaseScreen.players.elementAt(k);
                    if (player.money == -1) {
                        allReady = false;
                    } else if (player.money != GameMidlet.player.money && !player.ready) {
                        allReady = false;
                    }
                }
                if (allReady && Screen.frameCounter % 10 > 7) {
                    startCommand.label = "";
                }
            } else {
                // Other players get the ready command, which blinks while they are not ready. Once
                // ready it offers "Không s.sàng" and is hidden while pauseTimer runs.
                centerCommand = readyCommand;
                readyCommand.label = "Sẵn sàng";
                for (int k = 0; k < BaseScreen.players.size(); k++) {
                    PlayerInfo player = (PlayerInfo) BaseScreen.players.elementAt(k);
                    if (player.money == GameMidlet.player.money) {
                        if (!player.ready) {
                            if (Screen.frameCounter % 10 > 7) {
                                readyCommand.label = "";
                            }
                        } else {
                            readyCommand.label = "Không s.sàng";
                            if (pauseTimer == 0) {
                                centerCommand = readyCommand;
                            } else {
                                centerCommand = null;
                            }
                        }
                    }
                }
            }
            if (BaseScreen.hostId != GameMidlet.player.money) rightCommand = null;
        } else {
            // While a card is carried, finishButton is the only command shown and the rest of
            // update, including the banner timers, is skipped for this frame.
            if (dragIndex != -1) {
                leftCommand = null;
                rightCommand = null;
                centerCommand = finishButton;
                return;
            }
            if (roundOver) {
                leftCommand = null;
                centerCommand = resultCommand;
                rightCommand = null;
            } else if (activeSeat == GameMidlet.player.money) {
                // On the local turn, with nothing selected the choose button is offered. With
                // exactly one selected card and a checksum other than -1, the buttons are deal and
                // flip with more than two cards, pick with two, and reveal with one. Any other
                // selection hides both.
                if (getSelectedCards().length > 0) {
                    if (selectedIds.length <= 1) {
                        if (checksum != -1) {
                            if (cards.size() > 2) {
                                centerCommand = playLeftCommand;
                                rightCommand = flipButton;
                            } else if (cards.size() == 2) {
                                centerCommand = pickButton;
                            } else if (cards.size() == 1) {
                                centerCommand = revealButton;
                            }
                            if (selectedIds.length > 1) {
                                centerCommand = null;
                                rightCommand = null;
                            }
                        } else {
                            centerCommand = null;
                            rightCommand = null;
                        }
                    } else {
                        centerCommand = null;
                        rightCommand = null;
                    }
                } else {
                    centerCommand = chooseButton;
                    rightCommand = null;
                }
            } else {
                rightCommand = null;
                centerCommand = null;
            }
        }
        // Each banner stays up for 21 ticks of one tick per four frames, about 84 frames. While
        // the bottom banner shows, the top one is forced off so the two never overlap.
        if (topBannerShown && Screen.frameCounter % 4 == 0) {
            topTimer++;
        }
        if (topTimer > 20) {
            topBannerShown = false;
            topTimer = 0;
        }
        if (bottomBannerShown) {
            if (Screen.frameCounter % 4 == 0) {
                bottomTimer++;
            }
            topBannerShown = false;
        }
        if (bottomTimer > 20) {
            bottomBannerShown = false;
            bottomTimer = 0;
        }
    }

    /**
     * Draws a star beside the status text of each occupied seat flagged in drawnFlags. Seats 0 to
     * 2 place it at the end of the text with anchor 24 (TOP | RIGHT). Seats 3 and 4 place it 13 px
     * before the start of the text with anchor 20 (TOP | LEFT).
     */
    private void drawTurnMarkers(Graphics graphics) {
        for (int i = 0; i < BaseScreen.players.size(); i++) {
            PlayerInfo player = (PlayerInfo) BaseScreen.players.elementAt(i);
            if (player.money != -1) {
                int yOffset = 0;
                // During a round or its start, seat slot 2 is drawn 60 px higher.
                if ((roundActive || roundStarting) && BaseScreen.seatIndexes[i] == 2) {
                    yOffset = -60;
                }
                if (drawnFlags[BaseScreen.seatIndexes[i]] == 1) {
                    switch (BaseScreen.seatIndexes[i]) {
                        default:
                            break;
                        case 0:
                        case 1:
                        case 2:
                            graphics.drawImage(PlayerInfo.starImages[1], BaseScreen.seatPositions[BaseScreen.seatIndexes[i]].x + TextRenderer.small.getWidth(player.statusText), BaseScreen.seatPositions[BaseScreen.seatIndexes[i]].y + 12 + yOffset, 24);
                            break;
                        case 3:
                        case 4:
                            graphics.drawImage(PlayerInfo.starImages[1], BaseScreen.seatPositions[BaseScreen.seatIndexes[i]].x - TextRenderer.small.getWidth(player.statusText) - 13, BaseScreen.seatPositions[BaseScreen.seatIndexes[i]].y + 12 + yOffset, 20);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Draws the base screen, the table, the room and table numbers and the bet. During a round it
     * adds the banners, the hand, the countdown, pendingEntry and the seat markers. Translation
     * and clip are reset last so the commands draw in screen coordinates.
     */
    public final void paint(Graphics graphics) {
        super.paint(graphics);
        paintTable(graphics);
        TextRenderer.regular.drawString(graphics, new StringBuffer("P ").append(BaseScreen.roomId).append(" - B ").append(BaseScreen.tableId).toString(), Screen.centerX, Screen.centerY - 32, 2);
        TextRenderer.small.drawString(graphics, new StringBuffer(String.valueOf(Screen.formatMoney(betAmount))).append("$").toString(), Screen.centerX, Screen.centerY - 19, 2);
        if (roundActive) {
            if (topBannerShown) {
                TextRenderer.bold.drawString(graphics, "BẮT ĐẦU TRƯNG", Screen.centerX, 30, 2);
            }
            if (bottomBannerShown) {
                TextRenderer.bold.drawString(graphics, "BẮT ĐẦU XỔ", Screen.centerX, 30, 2);
            }
            drawCards(graphics);
            if (activeSeat != -1) {
                int i = BaseScreen.indexOfPlayer(activeSeat);
                if (i != -1) {
                    String text = "";
                    if (BaseScreen.deadline != 0L) {
                        // Seconds left, negated from now minus deadline. For example, now 7000 ms
                        // before the deadline gives delta -7 and the text "7".
                        long delta = (BaseScreen.now - BaseScreen.deadline) / 1000L;
                        text += -delta;
                    }
                    TextRenderer.bold.drawString(graphics, text, Screen.centerX, 10, 2);
                }
            }
            if (pendingEntry.value != -1 && !showWarning) {
                pendingEntry.x = Screen.centerX;
                pendingEntry.y = Screen.centerY;
                pendingEntry.drawFull(graphics);
            }
            drawTurnMarkers(graphics);
        }
        // Undoes any translation left by earlier drawing, so the clip and commands use screen
        // coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, Screen.width, Screen.height);
        super.paintCommands(graphics);
    }

    /**
     * Draws each occupied seat's played cards, then the local hand in one row starting at listX
     * and spaced by rowHeight. The selected card is raised, the carried card is lowered, and the
     * cursor sits over the card at selectedIndex.
     */
    private void drawCards(Graphics graphics) {
        for (int i = 0; i < BaseScreen.players.size(); i++) {
            PlayerInfo player = (PlayerInfo) BaseScreen.players.elementAt(i);
            if (player.money != -1) {
                player.paintFriends(graphics, this);
            }
        }
        // Row baseline: height - 30, but at least 180, or height - 10 on screens shorter than 180.
        // For example, 320 gives 290, 200 gives 180 and 160 gives 150.
        int py = Screen.height - 30;
        if (py < 180) {
            py = 180;
        }
        if (Screen.height < 180) {
            py = Screen.height - 10;
        }
        if (roundActive && cards != null && cards.size() > 0) {
            int count = cards.size();
            int x = listX;
            if (Screen.width <= 128) {
                x += 16;
            }
            BoardCell dragCard = null;
            for (int i = 0; i < count; i++) {
                BoardCell card = (BoardCell) cards.elementAt(i);
                new BoardCell((byte) (-1), false);
                if (i < count - 1) {
                    cards.elementAt(i + 1);
                }
                card.x = x;
                int py2 = 0;
                // Selected cards are raised 8 px and the carried card is lowered 8 px, so a
                // carried card that is also selected sits on the baseline.
                if (card.selected) {
                    py2 = -8;
                }
                card.y = py + py2;
                if (i == dragIndex) {
                    card.y += 8;
                    dragCard = card;
                }
                x += rowHeight;
                // Screens under 150 wide draw every card small. Otherwise the last card, selected
                // cards and the card just before the carried one are drawn full, and the rest are
                // drawn half or narrow depending on whether rowHeight exceeds 13.
                if (Screen.width < 150) {
                    card.drawSmall(graphics);
                } else if (i == cards.size() - 1 || card.selected || i == dragIndex - 1) {
                    card.drawFull(graphics);
                } else if (rowHeight > 13) {
                    card.drawHalf(graphics);
                } else {
                    card.drawNarrow(graphics);
                }
                if (i == selectedIndex) {
                    // cursor bobs up and down by two pixels
                    int cursorY = Screen.frameCounter % 10 > 4 ? card.y - 50 : card.y - 52;
                    graphics.drawImage(BaseScreen.cursorImage, card.x - 29, cursorY, 0);
                }
            }
            // The markers around a carried card show on frames where frameCounter % 10 is 7 to 9.
            if (dragCard != null && Screen.frameCounter % 10 > 6) {
                TextRenderer.regular.drawString(graphics, "~", dragCard.x - 40, dragCard.y - 30, 0);
                TextRenderer.regular.drawString(graphics, "#", dragCard.x - 10, dragCard.y - 30, 0);
            }
        }
    }

    /**
     * Starts a round for first player i with turn time j seconds, hand vector and centre card k.
     * It clears every player's played cards and counts occupied seats before reset runs. It then
     * sorts the hand, announces who goes first, arms the deadline and hands the turn to i.
     */
    public final void startRound(int i, byte j, Vector vector, byte k) {
        for (int l = 0; l < BaseScreen.players.size(); l++) {
            PlayerInfo player = (PlayerInfo) BaseScreen.players.elementAt(l);
            player.friends.removeAllElements();
        }
        aliveCount = 0;
        for (int i1 = 0; i1 < BaseScreen.players.size(); i1++) {
            PlayerInfo player = (PlayerInfo) BaseScreen.players.elementAt(i1);
            if (player.money != -1) {
                aliveCount++;
            }
        }
        winnerName = "";
        fishWinnerName = "";
        reset();
        pendingEntry = new BoardCell(k, false);
        roundActive = true;
        roundOver = false;
        // sort the dealt cards by value
        Vector vector1 = vector;
        // Ascending exchange sort by value. For example, 5, 2, 9: the first pass swaps 5 and 2 to
        // give 2, 5, 9, and no later comparison swaps anything.
        for (int k1 = 0; k1 < vector1.size() - 1; k1++) {
            for (int l1 = k1 + 1; l1 < vector1.size(); l1++) {
                BoardCell cell = (BoardCell) vector1.elementAt(k1);
                BoardCell cell1 = (BoardCell) vector1.elementAt(l1);
                if (cell.value > cell1.value) {
                    int i2 = l1;
                    int i3 = k1;
                    Vector vector2 = vector1;
                    Object obj = vector1.elementAt(i2);
                    vector2.setElementAt(vector2.elementAt(i3), i2);
                    vector2.setElementAt(obj, i3);
                }
            }
        }
        String name = "";
        // The sorted Vector itself becomes the hand, so later removals change the caller's Vector
        // too.
        cards = vector;
        for (int i1 = 0; i1 < BaseScreen.players.size(); i1++) {
            PlayerInfo player = (PlayerInfo) BaseScreen.players.elementAt(i1);
            player.rank = -1;
            if (player.money == i) {
                name = player.getName();
            }
        }
        BaseScreen.turnTime = j;
        // j is a byte, so the deadline is at most 127 seconds ahead.
        BaseScreen.deadline = System.currentTimeMillis() + (long) (j * 1000);
        SpeechBubble bubble = new SpeechBubble();
        bubble.setText(new StringBuffer(String.valueOf(name)).append(" đi trước.").toString());
        bubble.reposition(20, -1, Screen.centerX, Screen.centerY);
        // The cursor starts on the third card, so the hand is expected to hold at least three
        // cards.
        selectedIndex = 2;
        activeSeat = i;
    }

    /**
     * When the local player i has played, the cards in bs leave the hand and the commands are
     * hidden. Every player i then gets a face-down card (-1), the turn passes to l, and the
     * deadline restarts, defaulting to 30 s when turnTime is 0.
     */
    public final void onTurnStart(int i, byte[] bs, int l) {
        if (i != -1 && i == GameMidlet.player.money) {
            rightCommand = null;
            centerCommand = null;
            activeSeat = -1;
            BaseScreen.indexOfPlayer(i);
            removeCards(bs);
            selectedIndex = 0;
        }
        // The -1 card counts toward checkBustedPlayers' busted total, and addCard returns before
        // onSelect for it.
        addCard((byte) -1, i, false);
        activeSeat = l;
        if (BaseScreen.turnTime == 0) {
            BaseScreen.turnTime = 30;
        }
        BaseScreen.deadline = System.currentTimeMillis() + (long) ((BaseScreen.turnTime) * 1000);
    }

    /**
     * Maps the player id to the players index, then to a seat slot, and flags that slot for
     * drawTurnMarkers.
     */
    public final void markDrawn(int i) {
        i = BaseScreen.indexOfPlayer(i);
        i = BaseScreen.seatIndexes[i];
        drawnFlags[i] = 1;
        eventCount++;
    }

    /**
     * A finish by the local player restarts the deadline and makes that player active. For any
     * player the top banner shows, pickButton becomes the centre command, and busted hands are
     * checked.
     */
    public final void onPlayerFinished(int i) {
        if (i != -1 && i == GameMidlet.player.money) {
            BaseScreen.deadline = System.currentTimeMillis() + (long) ((BaseScreen.turnTime) * 1000);
            activeSeat = i;
        }
        eventCount++;
        topBannerShown = true;
        centerCommand = pickButton;
        for (int i1 = 0; i1 < BaseScreen.players.size(); i1++) {
            BaseScreen.players.elementAt(i1);
        }
        checkBustedPlayers();
    }

    /**
     * For each occupied player with at least four played cards, counts the face-down (-1) ones. If
     * the local player has four or more, every card in the hand is set to -1. With three or more
     * occupied seats, "chết ngộp" is also shown. For example, played cards -1, -1, 3, -1, -1 give
     * a count of 4.
     */
    private void checkBustedPlayers() {
        for (int i1 = 0; i1 < BaseScreen.players.size(); i1++) {
            PlayerInfo player = (PlayerInfo) BaseScreen.players.elementAt(i1);
            if (player.money != -1 && player.friends.size() >= 4) {
                byte busted = 0;
                for (int i2 = 0; i2 < player.friends.size(); i2++) {
                    BoardCell cell = (BoardCell) player.friends.elementAt(i2);
                    if (cell.value == -1) {
                        busted++;
                    }
                }
                if (aliveCount >= 3) {
                    if (busted >= 4 && player.money == GameMidlet.player.money) {
                        showPlayerMessage(player.money, "chết ngộp");
                        for (int i4 = 0; i4 < cards.size(); i4++) {
                            BoardCell cell = (BoardCell) cards.elementAt(i4);
                            cell.value = -1;
                        }
                    }
                } else if (busted >= 4 && player.money == GameMidlet.player.money) {
                    for (int i4 = 0; i4 < cards.size(); i4++) {
                        BoardCell cell = (BoardCell) cards.elementAt(i4);
                        cell.value = -1;
                    }
                }
            }
        }
    }

    /**
     * With i -1, activeSeat and the deadline are left unchanged. The local player gets a fresh
     * deadline, anyone else hides the commands, and the bottom banner always shows.
     */
    public final void onPlayerIdle(int i) {
        if (i != -1) {
            if (i == GameMidlet.player.money) {
                BaseScreen.deadline = System.currentTimeMillis() + (long) ((BaseScreen.turnTime) * 1000);
            } else {
                centerCommand = null;
                rightCommand = null;
            }
            activeSeat = i;
        }
        bottomBannerShown = true;
    }

    /**
     * Like onTurnStart, but the first played value bs[0] is added face up without notifying
     * onSelect. bs must hold at least one value even for other players.
     */
    public final void onOpponentTurn(int i, byte[] bs, int l) {
        if (i != -1 && i == GameMidlet.player.money) {
            BaseScreen.indexOfPlayer(i);
            removeCards(bs);
            selectedIndex = 0;
            rightCommand = null;
            centerCommand = null;
            activeSeat = -1;
        }
        addCard(bs[0], i, true);
        activeSeat = l;
        if (BaseScreen.turnTime == 0) {
            BaseScreen.turnTime = 30;
        }
        BaseScreen.deadline = System.currentTimeMillis() + (long) ((BaseScreen.turnTime) * 1000);
    }

    /**
     * Unlike the other turn handlers, this one neither passes the turn nor restarts the deadline.
     */
    public final void onRoundEnd(int i, byte[] bs) {
        if (i != -1 && i == GameMidlet.player.money) {
            BaseScreen.indexOfPlayer(i);
            removeCards(bs);
            selectedIndex = 0;
            rightCommand = null;
            centerCommand = null;
            activeSeat = -1;
        }
        addCard(bs[0], i, true);
    }

    /**
     * Any known player i clears activeSeat and the commands, but only the local player's hand is
     * trimmed. bs[0] is added with flag false, so onSelect fires if the value is not -1 and the
     * seat slot is shown.
     */
    public final void onPlayerLeft(int i, byte[] bs, int l) {
        if (i != -1) {
            activeSeat = -1;
            rightCommand = null;
            centerCommand = null;
            BaseScreen.indexOfPlayer(i);
            if (i == GameMidlet.player.money) {
                removeCards(bs);
                selectedIndex = 0;
            }
        }
        addCard(bs[0], i, false);
        activeSeat = l;
        if (BaseScreen.turnTime == 0) {
            BaseScreen.turnTime = 30;
        }
        BaseScreen.deadline = System.currentTimeMillis() + (long) ((BaseScreen.turnTime) * 1000);
    }

    public final void restoreState(byte turnTime, byte activeSeat_, int bottomCard, int k, Vector vector) {
        // reset runs first so that no per-round state from before survives the base screen's
        // restore.
        reset();
        super.restoreState(turnTime, activeSeat_, bottomCard, k, vector);
    }

    public final void onPlayerAdded(int i, PlayerInfo player_) {
        super.onPlayerAdded(i, player_);
    }

    /**
     * j is added to the player's seat and shown as a message, and GameMidlet.player is kept in
     * step for the local player. fishWinnerName changes only when k is 1; otherwise it keeps the value
     * startRound cleared.
     */
    public final void onGameOver(int i, int j, String s, byte k, String s1) {
        PlayerInfo player = BaseScreen.playerById(i);
        winnerName = s;
        if (player != null) {
            player.ready = false;
            player.resetRound();
            player.setSeat(player.seat + j);
            if (player.money == GameMidlet.player.money) {
                GameMidlet.player.setSeat(player.seat);
            }
            showPlayerMessage(player.money, new StringBuffer(String.valueOf(j)).toString());
            setRank(player.money, j);
        }
        roundStarting = false;
        // While roundOver is set, update shows resultCommand as the only command.
        roundOver = true;
        centerCommand = resultCommand;
        activeSeat = -1;
        if (k == 1) {
            fishWinnerName = s1;
        }
        // Run again after the scores are applied, so a busted local hand is still cleared.
        checkBustedPlayers();
    }

    protected final void onExit() {
        roundOver = false;
        roundActive = false;
        roundStarting = false;
        activeSeat = -1;
    }

    public final void setActive(boolean flag) {
        roundActive = false;
    }

    /**
     * Appends card b to player i's played cards. It stops before setting state -1 when the seat
     * slot is -1, and stops before notifying when flag is true or b is -1. Otherwise every
     * player's onSelect gets eventCount and i.
     */
    private void addCard(byte b, int i, boolean flag) {
        BoardCell newCard = new BoardCell(b, false);
        int index = BaseScreen.indexOfPlayer(i);
        PlayerInfo owner = BaseScreen.playerById(i);
        owner.friends.addElement(newCard);
        if (BaseScreen.seatIndexes[index] == -1) {
            return;
        }
        newCard.state = -1;
        if (flag) {
            return;
        }
        if (b == -1) {
            return;
        }
        for (int j = 0; j < BaseScreen.players.size(); j++) {
            PlayerInfo player = (PlayerInfo) BaseScreen.players.elementAt(j);
            player.onSelect(eventCount, i);
        }
    }

    /**
     * Walks the hand from the end so that removing an element never shifts one not yet visited.
     * For example, hand 3, 7, 9 with bs 7 removes index 1 and leaves 3, 9.
     */
    private void removeCards(byte[] bs) {
        for (int i = cards.size() - 1; i >= 0; i--) {
            BoardCell card = (BoardCell) cards.elementAt(i);
            for (int l = 0; l < bs.length; l++) {
                if (card.value == bs[l]) {
                    cards.removeElementAt(i);
                }
            }

        }
    }

    /**
     * Collects selected values in hand order and sorts them with CardRules.sort, so reordering the
     * hand does not change the result. With nothing selected it returns an empty array.
     */
    private byte[] getSelectedCards() {
        Vector vector = new Vector();
        for (int i = 0; i < cards.size(); i++) {
            BoardCell cell = (BoardCell) cards.elementAt(i);
            if (cell.selected) {
                vector.addElement(cell);
            }
        }

        byte ids[] = new byte[vector.size()];
        for (int j = 0; j < vector.size(); j++) {
            BoardCell cell1 = (BoardCell) vector.elementAt(j);
            ids[j] = cell1.value;
        }

        CardRules.sort(ids);
        return ids;
    }
}
