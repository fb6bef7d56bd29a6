/*
 * Shows the budget list in a resizable dialog over the main frame so the user can pick budgets to
 * open or create a new one. The constructor builds the BudgetTableTab view before the buttons,
 * because the create button's handler uses that table. Callers read getSelectedBudgets after the
 * dialog closes.
 */
package com.garrevex.olfi.modules.budget.dialogs;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.olfi.modules.budget.BudgetMainController;
import com.garrevex.olfi.modules.budget.actions.CreateBudgetAction;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

public class BudgetDialog extends CustomDialog {

	private final BudgetMainController mainController;
	private BudgetTableTab budgetTable;

	public BudgetDialog(BudgetMainController mainController) {
		super(Workbench.getMainFrame());
		this.mainController = mainController;
		setTitleAndIcons("Budsjettliste", "Velg budsjett som skal åpnes", "images/16/line-chart.png",
				"images/32/line-chart.png");

		createBudgetTable();
		addButtons();
	}

	private void createBudgetTable() {
		this.budgetTable = new BudgetTableTab(this, mainController);

		setView(budgetTable);
		setMinimumSize(new Dimension(300, 400));
		setResizable(true);
	}

	private void addButtons() {
		addAffirmativeButton("Ok", ZDialog.OK);

		// Action to create new budget
		addButton(new CreateBudgetAction(mainController) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The inherited create step runs first so that getCreatedBudget holds its result
				// before the row is added and the dialog closes with OPEN rather than OK.
				super.actionPerformed(e);

				budgetTable.addRows(getCreatedBudget());
				setResult(ZDialog.OPEN);
				dispose();
			}
		}, "ALTERNATIVE");
		addCancelButton();
	}

	public List<budsjettObject> getSelectedBudgets() {
		return budgetTable.getSelectedObjects();
	}

}
