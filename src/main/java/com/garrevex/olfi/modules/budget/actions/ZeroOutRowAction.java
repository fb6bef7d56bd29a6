/*
 * Action that zeroes out the selected budget tree-table row. It queues an anonymous
 * ProgressRunnable on a cancellable progress dialog. That runnable casts the tab's table model to
 * BudgetTreeTableModel and calls zeroOutRow with the selected row. The action is enabled whenever
 * getSelectedObject finds a selection, with no isAccountPostChild check, unlike the remove and
 * rename row actions.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.budget.model.BudgetRow;
import com.garrevex.olfi.modules.budget.model.BudgetTreeTableModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ZeroOutRowAction extends AbstractAction {

	private final TreeTableTab<BudgetRow> tab;
	
	public ZeroOutRowAction(final TreeTableTab<BudgetRow> view){
		putValue(NAME, "Nullstill rad");
		putValue(SHORT_DESCRIPTION, "Nullstill raden");
		this.tab = view;
		putValue(SMALL_ICON, com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/cancel.png"));
	}
	
	public void actionPerformed(ActionEvent e) {
		ZProgressDialog progress = MessageBox.createProgressBarCancel("Nullstilling av rad");
		// The selection is read when the task runs, not when the action fires, so the row zeroed
		// out is whatever is selected at that moment.
		progress.addTask(new ProgressRunnable(new ProgressWorker[]{progress}){
			public void run(){
				try {
					((BudgetTreeTableModel)tab.getTableModel()).zeroOutRow(tab.getSelectedObject());
				} catch (NotFoundException ex){
					// Should not occur because action is disabled when nothing is selected
				}
			}
		});
		DialogHelper.showDialog(progress, false);
	}
	
	public boolean isEnabled(){
		try {
			tab.getSelectedObject();
			return true;
		} catch (NotFoundException ex){
			return false;
		}
	}

}
