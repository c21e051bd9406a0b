final class RefreshAction implements Action {

	private TableList table;
	
	RefreshAction(TableList tableList) {
		table = tableList;
	}

	public final void perform() {
		// Menu action that reloads the table list.
		table.refresh();
	}

}
