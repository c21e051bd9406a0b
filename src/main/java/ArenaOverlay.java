/*
 * Paints the table lobby: the room and table ids, the bet and the table, which slide in
 * horizontally, then the last chat lines and the commands without the slide. updateStatus eases
 * the slide offset to zero each tick and picks the left command: start when BaseScreen.hostId
 * equals the local player's money field, otherwise ready or not ready according to that player's
 * ready flag.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ArenaOverlay extends BaseScreen {
    public static ArenaOverlay current = new ArenaOverlay();

    private int scrollX;
    Vector messages = new Vector();
    private int cooldown = 0;

    private static String statusText = null;

    public final void slideOut() {    
        // Starts one screen width to the left; updateStatus slides it back to 0.
        this.scrollX = -Screen.width;
    }

    public final void slideIn() {
        // Starts two screen widths to the right before easing back.
        this.scrollX = Screen.width << 1;
    }

    public final void onTurnChange(int seat) {
        super.onTurnChange(seat);
        if (Screen.currentScreen == BoardScreen.instance) {
        	Screen.showMessage("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
        }
    }
    
    public final void applyResult(byte type, byte mode, int id, int value, Vector cells) {
        super.applyResult(type, mode, id, value, cells);
        // Returns to initialState after the base class has applied the result.
        this.state = this.initialState;
    }

    public final void paint(Graphics g) {
    	g.setClip(0, 0, Screen.width, Screen.height);
    	Screen.theme.drawBackground(g);
    	// Only the id line, the bet and the table are shifted by scrollX.
    	g.translate(scrollX, 0);
    	

    	TextRenderer.normal.drawString(g, new StringBuffer("P ").append(BaseScreen.roomId).append(" - B ").append(BaseScreen.tableId).toString(), Screen.centerX, Screen.centerY + -30, 2);
        TextRenderer.highlight.drawString(g, new StringBuffer().append(Screen.formatMoney(betAmount)).append("$").toString(), Screen.centerX, Screen.centerY + -15, 2);
        paintTable(g);
    	
        // translate adds to the current offset, so subtracting it puts the origin back at 0,0
        // before the unshifted chat lines.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Screen.width, Screen.height);
        
        // newest message at the bottom, older ones stacked upwards
        int y = Screen.height - 65;
        for (int i = messages.size() - 1; i >= 0; i--) {
        	TextRenderer.normal.drawString(g, (String)messages.elementAt(i), 10, y, 0);
        	y -= GameCache.lineHeight;
        }
        
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    	g.setClip(0, 0, Screen.width, Screen.height);

    	super.paintCommands(g);
    }
    
    public final void onUpdate() {
    	super.onUpdate();
    }
    
    /** A chat line of the table's log: the sender's name and the text; the last five are kept. */
    public final void addMessage(int id, String text) {
        PlayerInfo p = BaseScreen.playerById(id);
        // An unknown sender id leaves out the name prefix.
        this.messages.addElement((p == null ? "" : p.shortName + ": ") + text);
        if (this.messages.size() > 5) this.messages.removeElementAt(0);
    }

    public final void clearMessages() {
    	this.messages.removeAllElements();
    	super.clearMessages();
    }

    public final void updateStatus() {
    	if (commandDelay > 0) {
    		commandDelay--;
    	}
    	
        if (this.cooldown > 0) {
            this.cooldown--;
        }
        if (this.scrollX != 0) {
            // (-scrollX) >> 1 halves the gap each tick: -240 goes to -120, -60, -30, -15, -8, -4,
            // -2, -1.
            this.scrollX += -this.scrollX >> 1;
        }
        // At -1 the step is 1 >> 1 = 0, so the offset would stop there; it is snapped to 0.
        // Positive offsets reach 0 without this.
        if (this.scrollX == -1) {
            this.scrollX = 0;
        }
        if (BaseScreen.hostId != GameMidlet.player.money) {
	    	this.leftCommand = this.readyCommand;
	    	this.readyCommand.label = "Sẵn sàng";
        	PlayerInfo info;
        	for (int i=0; i < 2; i++) {
        		// Finds the local player among the first two seats by matching the money field; a
        		// ready player gets the not-ready label instead.
        		if ((info=(PlayerInfo)BaseScreen.players.elementAt(i)).money == GameMidlet.player.money) {
        			if (!info.ready) {
        				if (Screen.frameCounter % 10 > 5) {
        					this.readyCommand.label = "Sẵn sàng";
        				}
        			} else {
        				this.readyCommand.label = "Không s.sàng";
        				// While commandDelay is above zero, a ready player gets no left command at
        				// all.
        				if (commandDelay > 0) {
        					this.leftCommand = null;
        				}
        			}
        		} 
        	}
        } else {
        	this.leftCommand = this.startCommand;
        	this.startCommand.label = "Bắt đầu";
        }
        
        this.rightCommand = null;
    }
}
