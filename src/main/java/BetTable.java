/*
 * Runs a four-seat card round. dealCards turns the dealt cards into animated copies; update moves
 * them in from above the screen and reveals one card per hand at a time until three are out, then
 * offers the squeeze and flip commands. onEnter flags the local seat, after which update fans the
 * local player's three cards apart and calls payOut; onLeave pays out at once instead. tick also
 * serves as a guard, so payOut runs at most once per round until clearState, called from
 * startRound, zeroes it. Seat layouts, offsets, flags and cardLists are static and shared by every
 * instance.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BetTable extends BaseScreen {
	public static BetTable instance;

	/**
	 * Per-seat amounts from dealCards, which payOut adds to each player; null before dealing and
	 * after reset.
	 */
	private int[] amounts;
	/**
	 * Per-seat values from dealCards; payOut shows each one plus one as that player's label.
	 */
	private byte[] bets;

	/**
	 * Start of each seat's card row, picked by screen width in the constructor and indexed through
	 * BaseScreen.seatIndexes, not by player index.
	 */
	private static Position[] seats;// vi tri dat bai
	/**
	 * Holds y values: every entry is seats[2].y, the bottom seat's row, and paint uses it as the
	 * row of the squeezed cards.
	 */
	private static int[] seatX;
	/**
	 * Holds x values centerX to centerX + 3; paint uses the entry as the x of the first squeezed
	 * card.
	 */
	private static int[] seatY;
	/**
	 * Extra x offsets of the squeezed cards that update grows each frame; index 0 stays 0, so the
	 * first card never moves.
	 */
	private static int[] timerOffsets = new int[3];
	private static int[] timers = new int[3];
	/**
	 * roundFlags[i] true means seat i is squeezing; update and paint read only the local seat's
	 * flag.
	 */
	private static boolean[] roundFlags = new boolean[4];

	/**
	 * Unanimated copies of each player's cards, drawn at the local seat during the squeeze.
	 */
	private BoardCell[][] cardsA = new BoardCell[4][3];
	private BoardCell[][] cardsB = new BoardCell[4][3];

	private MenuItem menuNormal;
	private MenuItem menuDeal;

	/**
	 * Second animated copy of each hand, drawn before onEnter and emptied once the squeeze phase
	 * begins.
	 */
	public static Vector[] cardLists;

	private byte margin = 4;

	private static Image badgeImage;

	private boolean roundStarted;// bat dau bat
	private boolean ready;// san sang
	private boolean finished;// bat ket thuc
	private boolean showBadge;
	/**
	 * Squeeze frame counter; the value 10000 means the payout is done.
	 */
	private int tick;

	static {
		try {
			// If the pack or image fails to load, the exception is swallowed and badgeImage stays
			// null.
			if (badgeImage == null) {
				ResourceLoader.openPack("/red/on.red");
				badgeImage = ResourceLoader.getImage("tay");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Khoi tao
	 */
	public BetTable() {
		menuNormal = new MenuItem("Nặn", new SqueezeAction(this));
		menuDeal = new MenuItem("Lật", new FlipAction(this));
		cardLists = new Vector[] { new Vector(), new Vector(), new Vector(), new Vector() };
		// Neighbouring cards overlap by half a card width.
		cardSpacing = BaseScreen.cardWidth / 2;
		// Screens wider than 200 px use the large-card layout; this same threshold picks
		// drawFull or paintSmall in paint.
		if (Screen.width > 200) {
			seats = new Position[] { new Position(Screen.centerX, 32, 0),
					new Position(27, Screen.centerY - 20, 0),
					new Position(Screen.centerX, Screen.height - 65, 0),
					new Position(Screen.width - 10, Screen.centerY - 20, 0) };
		} else {
			seats = new Position[] { new Position(Screen.centerX, 32, 0),
					new Position(14, Screen.centerY, 0),
					new Position(Screen.centerX, Screen.height - 35, 0),
					new Position(Screen.width, Screen.centerY, 0) };
		}
		seatY = new int[] { Screen.centerX, Screen.centerX + 1, Screen.centerX + 2, Screen.centerX + 3 };
		seatX = new int[] { seats[2].y, seats[2].y, seats[2].y,
				seats[2].y };
		for (byte i = 0; i < 4; i++) {
			for (byte j = 0; j < 3; j++) {
				// Placeholder cells with value -1, all visible, so the arrays hold no nulls until
				// clearState empties them.
				cardsA[i][j] = new BoardCell((byte) -1, true);
				cardsA[i][j].visible = 1;
				cardsB[i][j] = new BoardCell((byte) -1, true);
				cardsB[i][j].visible = 1;
			}

		}

	}

	/**
	 * Xoa,huy
	 */
	public final void reset() {
		// Drops the last deal's results; dealCards must supply new ones before payOut runs.
		bets = null;
		amounts = null;
		super.reset();
	}

	public final void onEnter() {
		// The local player's index, found by its money field, gets its squeeze flag, which update
		// and paint react to on the next frame.
		roundFlags[BaseScreen.indexOfPlayer(GameMidlet.player.money)] = true;
		roundStarted = true;
		leftCommand = null;
		rightCommand = null;
	}

	/**
	 * Ket thuc van, cong tien
	 */
	public final void onLeave() {
		finished = true;
		leftCommand = resultCommand;
		rightCommand = null;
		// Pays out once a round: 10000 also marks the squeeze's payout in update.
		if (tick != 10000) {
			tick = 10000;
			payOut();
		}
	}

	/**
	 * Reset bien,roii card ve
	 */
	protected final void clearState() {
		super.clearState();
		roundStarted = false;
		ready = false;
		finished = false;

		for (byte i = 0; i < 4; i++) {
			roundFlags[i] = false;
		}
		for (byte i = 0; i < 4; i++) {
			for (byte j = 0; j < 3; j++) {
				// The entries are nulled, so dealCards must refill cardsA before paint draws the
				// local squeeze.
				cardsA[i][j] = null;
				cardsB[i][j] = null;
			}
		}
		tick = 0;
		for (int i = 0; i < timerOffsets.length; i++) {
			timerOffsets[i] = 0;
			timers[i] = 0;
		}
		showBadge = false;
		clearQueues();
	}

	/**
	 * Bat dau bat
	 */
	public final void startRound(byte type, byte id, int bet, int size,
			Vector players) {
		// The order matters: results and per-round state are wiped before the base class starts
		// the new round.
		reset();
		clearState();
		super.startRound(type, id, bet, size, players);
	}

	/**
	 * Hien them mot la bai cua moi nguoi
	 */
	public final void advanceTurn() {
		// Shows the card at revealCount in every non-empty hand and card list, so each such list
		// must hold more than revealCount cards.
		for (byte i = 0; i < 4; i++) {
			if (hands[i].size() > 0) {
				BoardCell sprite = (BoardCell) hands[i]
						.elementAt(revealCount);
				sprite.visible = 1;
			}
		}
		for (byte i = 0; i < 4; i++) {
			if (cardLists[i].size() > 0) {
				BoardCell sprite = (BoardCell) cardLists[i]
						.elementAt(revealCount);
				sprite.visible = 1;
			}
		}
		revealCount++;
	}

	/**
	 * Ve cua so
	 */
	public final void paint(Graphics g) {
		super.paint(g);
		paintTable(g);
		BetTable table = this;
		if (playing) {
			// Three phases: before onEnter the cardLists copies are drawn, after it the other
			// players' hands and the local squeeze, and once finished every hand.
			if (table.finished == false) {
				if (table.roundStarted == false) {
					for (byte i = 0; i < 4; i++) {
						PlayerInfo p;
						if ((p = (PlayerInfo) BaseScreen.players
								.elementAt(i)).money != -1) {
							for (byte j = 0; j < cardLists[i]
									.size(); j++) {

								table.currentCard = (BoardCell) cardLists[i]
										.elementAt(j);
								if (GameMidlet.player.money == p.money) {
									// The local player's copies get value -1, like the
									// constructor's placeholders, before they are drawn.
									table.currentCard.value = -1;
								}
								if (table.currentCard.visible == 1) {
									if (Screen.width > 200) {
										table.currentCard.drawFull(g);
									} else {
										table.currentCard.paintSmall(g, false);
									}
								}
							}
						}
					}
				} else {

					// The cardLists are emptied on each frame of this phase, so those copies are
					// gone for the rest of the round.
					clearQueues();

					for (byte i = 0; i < 4; i++) {
						PlayerInfo p;
						if ((p = (PlayerInfo) BaseScreen.players
								.elementAt(i)).money != -1) {
							for (byte j = 0; j < table.hands[i]
									.size(); j++) {
								table.currentCard = (BoardCell) table.hands[i]
										.elementAt(j);
								// The local player's own hand is skipped here, because its cards
								// come from cardsA below.
								if (p.money != GameMidlet.player.money
										&& table.currentCard.visible == 1) {
									if (Screen.width > 200) {
										table.currentCard.drawFull(g);
									} else {
										table.currentCard.paintSmall(g, false);
									}
								}
							}
						}
					}

					if (roundFlags[BaseScreen.mySeat]) {
						for (byte j = 0; j < 3; j++) {
							// Card j sits at the seat x plus timerOffsets[j], so the fan widens as
							// update grows the offsets.
							table.cardsA[BaseScreen.mySeat][j].x = seatY[BaseScreen.seatIndexes[BaseScreen.mySeat]]
									+ timerOffsets[j];
							table.cardsA[BaseScreen.mySeat][j].y = seatX[BaseScreen.seatIndexes[BaseScreen.mySeat]];

							if (Screen.width > 200) {
								table.cardsA[BaseScreen.mySeat][j].drawFull(g);
							} else {
								table.cardsA[BaseScreen.mySeat][j].paintSmall(g, true);
							}
							// On large screens the badge is drawn beside the first card until
							// update sets showBadge.
							if (j == 0 && !table.showBadge) {
								if (Screen.width > 200) {
									g.drawImage(
											badgeImage, table
													.cardsA[BaseScreen.mySeat][j].x - 35,
											table.cardsA[BaseScreen.mySeat][j].y - 37,
											0);
								}
							}
						}
					}

				}
			} else {
				for (byte i = 0; i < 4; i++) {
					PlayerInfo p;
					if ((p = (PlayerInfo) BaseScreen.players
							.elementAt(i)).money != -1) {
						for (byte j = 0; j < table.hands[i]
								.size(); j++) {
							table.currentCard = (BoardCell) table.hands[i]
									.elementAt(j);
							if (table.currentCard.visible == 1) {
								if (Screen.width > 200) {
									table.currentCard.drawFull(g);
								} else {
									// Once the round is finished, small screens use drawSmall
									// rather than paintSmall.
									table.currentCard.drawSmall(g);
								}
							}
						}

					}
				}
			}
		}
		super.paintCommands(g);
	}

	/**
	 * Xoa card o stack
	 */
	private static void clearQueues() {
		for (int i = 0; i < 4; i++) {
			cardLists[i].removeAllElements();
		}
	}

	/**
	 * Cap nhat chia bai va nan bai
	 */
	public final void update() {
		super.update();
		if (dealing) {
			BetTable table = this;
			// Visible cards are stepped in order, and the first whose step does not return -1 ends
			// the scan, so later cards are not stepped that frame.
			scan: for (int i = 0; i < cardLists.length; i++) {
				if (cardLists[i] != null) {
					for (int j = 0; j < cardLists[i].size();j++) {
						BoardCell card;
						if ((card = (BoardCell) cardLists[i]
								.elementAt(j)).visible == 1
								&& card.step() != -1) {
							break scan;
						}
					}

				}
			}
			// The same stepping runs on hands; while a visible card still returns something other
			// than -1, the block is left and nothing is revealed.
			moving: {
				for (int i = 0; i < table.hands.length; i++) {
					if (table.hands[i] != null) {
						for (int j = 0; j < table.hands[i].size(); j++) {
							BoardCell card;
							if ((card = (BoardCell) table.hands[i]
									.elementAt(j)).visible == 1
									&& card.step() != -1) {
								break moving;
							}
						}
					}
				}
				// Example: dealCards leaves revealCount at 1 with card 0 shown. Once those cards
				// settle, the next frame divisible by 4 shows card 1, then later card 2. When
				// revealCount is 3 and all cards have settled, the round becomes ready with the
				// squeeze and flip commands.
				if (table.revealCount == 3) {
					table.revealCount = 1;
					table.leftCommand = table.menuNormal;

					table.rightCommand = table.menuDeal;
					table.ready = true;
				}
				if (!table.ready) {
					if (Screen.frameCounter % 4 == 0) {
						table.advanceTurn();
					}
				}
			}
		}
		updateEffects();
		BetTable table = this;
		// 10000 marks the squeeze animation and payout as done; it is set below or by onLeave and
		// cleared by clearState.
		if (tick == 10000) {
			return;
		}
		// Timing from zeroed offsets: offset 2 grows by 2 for 20 frames to 40, then goes 48, 56,
		// 64, and on frame 24 it resets to 20 and ends the squeeze. Offset 1 goes 20, 24, 28, 32,
		// setting showBadge on frame 23, then drops to 10, which leaves the cards at 0, 10 and 20.
		if (roundFlags[BaseScreen.mySeat]) {
			table.tick += 2;
			boolean flag = false;
			if (table.tick % 2 == 0) {
				if (timerOffsets[1] < 30) {
					if (timerOffsets[1] < 20) {
						timerOffsets[1]++;
					} else {
						timerOffsets[1] += 4;
					}
				} else {
					timerOffsets[1] = 10;
				}
				if (timerOffsets[2] < 60) {
					if (timerOffsets[2] < 40) {
						timerOffsets[2] += 2;
					} else {
						timerOffsets[2] += 8;
					}
				} else {
					timerOffsets[2] = 20;
					flag = true;
				}
			}
			if (timerOffsets[1] > 28) {
				table.showBadge = true;
			}
			// The finished squeeze pays out once and offers the result command.
			if (flag) {
				table.tick = 10000;
				table.payOut();
				table.leftCommand = table.resultCommand;
			}
		}
	}

	/**
	 * Hien ket qua va cong tien cho tung nguoi
	 */
	private void payOut() {
		// A player with money -1 marks an empty seat and is skipped.
		for (byte i = 0; i < 4; i++) {
			PlayerInfo p;
			if ((p = (PlayerInfo) BaseScreen.players.elementAt(i)).money != -1) {
				setPlayerLabel(
						p.money,
						String.valueOf(bets[i] + 1));
				showMoneyChange(p.money, amounts[i]);
				// When the entry is the local player, the amount is also added to
				// GameMidlet.player, so both records move together.
				p.setSeat(p.seat + amounts[i]);
				if (GameMidlet.player.money == p.money) {
					GameMidlet.player.setSeat(GameMidlet.player.seat + amounts[i]);
				}
			}
		}
		// Tells the server this player has paid out; it moves the money once every player has.
		GameRequestSender.instance.sendTwo(BaseScreen.roomId, BaseScreen.tableId);
	}

	public final void onExit() {
	}

	protected final void checkBet() {
		// A zero or negative bet stops here with a message and never reaches the base check.
		if (betAmount <= 0) {
			Screen.showMessage("Bạn chưa đặt tiền cược");
		} else {
			super.checkBet();
		}
	}

	/**
	 * Chia bai cho cac nguoi choi
	 */
	public final void dealCards(Vector[] cards, byte[] bets, int[] amounts) {
		// Kept for payOut; both arrays are indexed by player index 0 to 3.
		this.bets = bets;
		this.amounts = amounts;
		for (byte i = 0; i < 4; i++) {
			PlayerInfo p;
			if ((p = (PlayerInfo) BaseScreen.players.elementAt(i)).money != -1) {
				revealCount = 1;
				int offset = 0;
				// Seat slot 3 is at the right edge, so its row shifts left by three spacings; with
				// a card width of 30 the spacing is 15, and card 0 lands 45 px left of the seat x.
				if (BaseScreen.seatIndexes[i] == 3) {
					offset = cardSpacing * 3;
				}
				for (byte j = 0; j < cards[i].size(); j++) {
					BoardCell sprite = new BoardCell(
							((BoardCell) cards[i].elementAt(j)).value,
							true);
					BoardCell sprite1 = new BoardCell(
							((BoardCell) cards[i].elementAt(j)).value,
							true);
					// cardsA gets a still copy for the squeeze, while hands and cardLists get
					// animated copies.
					cardsA[i][j] = new BoardCell(
							((BoardCell) cards[i].elementAt(j)).value,
							true);
					sprite.targetX = (seats[BaseScreen.seatIndexes[i]].x + (j * cardSpacing))
							- offset;
					sprite.targetY = (seats[BaseScreen.seatIndexes[i]].y + margin);
					sprite1.targetX = (seats[BaseScreen.seatIndexes[i]].x + (j * cardSpacing))
							- offset;
					sprite1.targetY = (seats[BaseScreen.seatIndexes[i]].y + margin);
					// On screens under 200 px every seat but the top one drops 20 px; a width of
					// exactly 200 takes the small seat table but not this shift.
					if(Screen.width < 200 && BaseScreen.seatIndexes[i] != 0){
						sprite.targetY = (seats[BaseScreen.seatIndexes[i]].y + 20 + margin);
						sprite1.targetY = (seats[BaseScreen.seatIndexes[i]].y + 20 + margin);
					}
					// Cards start centred just above the top edge and travel to their targets in
					// update.
					sprite.y = (-BaseScreen.cardHeight) / 2;
					sprite.x = Screen.centerX;
					sprite1.y = (-BaseScreen.cardHeight) / 2;
					sprite1.x = Screen.centerX;
					// Only the first card starts visible; update reveals the rest.
					if (j == 0) {
						sprite.visible = 1;
						sprite1.visible = 1;
					}
					hands[i].addElement(sprite);
					cardLists[i].addElement(sprite1);
				}
			}

		}
		playing = true;
		dealing = true;
		rightCommand = null;
		leftCommand = null;
		BaseScreen.notifyDealt();
	}
}
