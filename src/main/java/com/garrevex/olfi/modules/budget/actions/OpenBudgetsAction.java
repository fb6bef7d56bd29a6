/*
 * Swing action that opens one or more existing budgets as views in a BudgetMainController. When
 * BudgetUtil.getBudgets has at least one entry it shows a BudgetDialog, and only a dialog result
 * of 3 hands the dialog's selected budgets, one by one, to addBudgetView. With no budgets it shows
 * an error message box instead of the dialog.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.budget.BudgetMainController;
import com.garrevex.olfi.modules.budget.dialogs.BudgetDialog;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class OpenBudgetsAction extends AbstractAction {
	
	/**
	 * Controller that both builds the BudgetDialog and receives each chosen budget through
	 * addBudgetView.
	 */
	private final BudgetMainController view;
	
	public OpenBudgetsAction(BudgetMainController view){
		putValue(NAME, "Åpne Budsjettliste");
		putValue(SHORT_DESCRIPTION, "Åpne et av de eksisterende budsjettene");
		putValue(SMALL_ICON, com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/line-chart.png"));
		this.view = view;
	}
	
	public void actionPerformed(ActionEvent e){
		if(!BudgetUtil.getBudgets().isEmpty()){ // list is not empty, display dialog
			ZDialog dialog = new BudgetDialog(view);
			int returnValue = DialogHelper.showDialog(dialog);
			// Any other result from showDialog leaves the open views unchanged.
			if(returnValue == 3){
				List<budsjettObject> budgets = ((BudgetDialog) dialog).getSelectedBudgets();
				for(budsjettObject budget : budgets){
					view.addBudgetView(budget);
				}
			}
		} else {
			MessageBox.createErrorMessageBox("Åpning av budsjett", "Det er ingen budsjetter å åpne.").showDialog();
		}
	}
}
