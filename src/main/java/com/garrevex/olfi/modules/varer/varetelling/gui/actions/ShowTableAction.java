/*
 * Shows the table view of the item count in a details panel. A progress dialog runs a
 * ShowTableRunnable. The ItemTableView it built is then linked to the details panel as its parent
 * form and swapped in as the panel's main content.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.varetelling.grid.ItemTableView;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.gui.runnables.ShowTableRunnable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowTableAction extends AbstractAction {
	
	private final ItemCountDetails details;
	
	public ShowTableAction(ItemCountDetails details) {
		this.putValue(NAME, "Tabelloversikt");
		this.putValue(SHORT_DESCRIPTION, "Her får du se tabelloversikten");
		this.putValue(SMALL_ICON,  GarrevexIcons.getIcon("images/16/table.png"));
		
		this.details = details;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		ZProgressDialog dialog = MessageBox.createProgressBar("Åpner tabellvisning");
		
		ShowTableRunnable tableRunnable = new ShowTableRunnable(details.getItemCount(), dialog);
		dialog.addTask(tableRunnable);
		dialog.showDialog();
		
		// The view is fetched only after showDialog returns, so this order assumes the task has
		// finished by then.
		ItemTableView tableView = tableRunnable.getTableView();
		tableView.setSuperForm(details, "Varetelling detaljer");
		
		details.setNewMainPanel(tableView, "Tabellvisning");
	}
	
	/**
	 * Always reports enabled, so setEnabled(false) has no effect on what this returns.
	 */
	public boolean isEnabled() {
		return true;
	}
	
}
