/*
 * Action that, after a yes/no confirmation, zeroes out the rows of the whole budget shown in a
 * tree-table tab. The work runs as a ZeroOutBudget task queued on a cancellable progress dialog
 * and is given both the tab and that dialog. Answering no to the question does nothing.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.budget.model.BudgetRow;
import com.garrevex.olfi.modules.budget.runnables.ZeroOutBudget;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ZeroOutBudgetAction extends AbstractAction {

	/**
	 * No selection is needed on this tab, because the whole budget is affected.
	 */
	private final TreeTableTab<BudgetRow> tab;
	
	public ZeroOutBudgetAction(final TreeTableTab<BudgetRow> view){
		putValue(NAME, "Nullstill budsjett");
		putValue(SHORT_DESCRIPTION, "Nullstill radene i budsjettet");
		this.tab = view;
		putValue(SMALL_ICON, com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/cancel.png"));
	}
	
	public void actionPerformed(ActionEvent e) {
		if(MessageBox.showQuestionMessageBox("Nullstill hele budsjettet", "Er du sikker på at du vil nullstille hele budsjettet?")){
			ZProgressDialog progress = MessageBox.createProgressBarCancel("Nullstilling av budsjett");
			progress.addTask(new ZeroOutBudget(tab, progress));
			DialogHelper.showDialog(progress, false);
		}
	}

}
