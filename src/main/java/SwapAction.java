/**
 * When exactly two cards are selected, swaps them in myCards and sets each card's target to the
 * other's current position, so each moves to the other's spot. It then clears the left command.
 * Any other selection count does nothing.
 */
final class SwapAction implements Action {

	private PlayTable table;
	
	SwapAction(PlayTable gamePlayTable) {
		table = gamePlayTable;
	}

	public final void run() {
		PlayTable t = table;
		if(t.selectedCount() == 2){
			int pos1Index = -1;
			int pos2Index = -1;
			for(int i = 0 ; i < t.myCards.size(); i++){
				BoardCell c = (BoardCell) t.myCards.elementAt(i);
				if(c.selected){
					if(pos1Index != -1){
						pos2Index = i;
						break;
					}
					pos1Index = i;
				}
			}
			
			BoardCell s1 = (BoardCell) t.myCards.elementAt(pos1Index);
			BoardCell s2 = (BoardCell) t.myCards.elementAt(pos2Index);
			
			t.myCards.setElementAt(s1,pos2Index);
			t.myCards.setElementAt(s2,pos1Index);
			
			s1.targetX = s2.x;
			s1.targetY = s2.y;
			
			s2.targetX = s1.x;
			s2.targetY = s1.y;
			
			t.leftCommand = null;
			
		}
	}

}
