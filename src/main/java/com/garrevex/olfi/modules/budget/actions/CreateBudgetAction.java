/*
 * Swing action that collects budget settings from a dialog, creates the budget in a
 * CreateBudgetRunnable run under a progress dialog, and then opens a view for it in the main
 * controller. The created budget is kept in a field, so callers can read it through
 * getCreatedBudget after actionPerformed returns.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.budget.BudgetMainController;
import com.garrevex.olfi.modules.budget.dialogs.CreateBudgetDialog;
import com.garrevex.olfi.modules.budget.runnables.CreateBudgetRunnable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CreateBudgetAction extends AbstractAction {

	/**
	 * Passed to DateUtil.getAllXYearsBeforeAndAfterThisYear to build the list of years that the
	 * creation dialog offers.
	 */
	private final static int rollCount = 25;
	private final BudgetMainController view;
	/**
	 * Set from each run that gets past the dialog, and null when that run's runnable returned no
	 * budget. It keeps its old value when the dialog ends with a result other than 3.
	 */
	private budsjettObject createdBudget;

	public CreateBudgetAction(BudgetMainController view) {
		putValue(Action.NAME, "Opprett budsjett");
		putValue(Action.SHORT_DESCRIPTION, "Opprett et nytt budsjett");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/line-chart_new.png"));
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CreateBudgetDialog budgetDialog = new CreateBudgetDialog(DateUtil.getAllXYearsBeforeAndAfterThisYear(rollCount));

		// Only dialog result 3 goes on to create a budget.
		if (DialogHelper.showDialog(budgetDialog) == 3) {
			ZProgressDialog progress = MessageBox.createProgressBar(SystemProperties.getMainFrame(), "Oppretter budsjett");

			// Name, type, period count and year are all copied from the dialog into the runnable
			// before it is queued, so the task starts with every setting in place.
			CreateBudgetRunnable budgetRunnable = new CreateBudgetRunnable(progress);
			budgetRunnable.setBudgetName(budgetDialog.getBudgetName());
			budgetRunnable.setBudgetType(budgetDialog.getBudgetType());
			budgetRunnable.setPeriodCount(budgetDialog.getPeriodCount());
			budgetRunnable.setYear(budgetDialog.getSelectedYear());
			progress.addTask(budgetRunnable);
			// The progress dialog is modal, so this returns once the task has finished; if creation
			// failed the budget is null and no view is added.
			DialogHelper.showDialog(progress, false);

			createdBudget = budgetRunnable.getBudget();
			if (createdBudget != null)
				view.addBudgetView(createdBudget);
		}
	}

	public budsjettObject getCreatedBudget() {
		return createdBudget;
	}
}
