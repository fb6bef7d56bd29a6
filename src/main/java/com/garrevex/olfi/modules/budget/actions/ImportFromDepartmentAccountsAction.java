/*
 * Variant of the account import that keeps the year dialog and zeroing step of
 * ImportFromAccountsAction but imports for the one department whose id is given at construction.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.olfi.modules.budget.BudgetController;
import com.garrevex.olfi.modules.budget.model.BudgetTreeTableModel;
import com.garrevex.olfi.modules.budget.runnables.ImportFromDepartmentAccountsRunnable;

import javax.swing.Action;

public class ImportFromDepartmentAccountsAction extends ImportFromAccountsAction {

	private final String departmentId;

	public ImportFromDepartmentAccountsAction(BudgetController view, String departmentId) {
		super(view);
		// Only the name is replaced; the description and icon come from the parent constructor.
		putValue(Action.NAME, "Importer fra avdelingskontoposter");
		this.departmentId = departmentId;
	}

	@Override
	protected ProgressRunnable getImportRunnable(BudgetController controller, BudgetTreeTableModel budgetTreeTableModel, int selectedYear, ProgressWorker... progress) {
		// Builds the department runnable from the model, the year, the stored department id and
		// the progress workers.
		return new ImportFromDepartmentAccountsRunnable(budgetTreeTableModel, selectedYear, departmentId, progress);
	}
}
