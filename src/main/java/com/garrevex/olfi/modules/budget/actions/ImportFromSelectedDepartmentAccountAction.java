/*
 * Department variant of the selected-row import. It keeps the parent's dialogs and enabling rules
 * and only swaps the runnable for one that also receives the department id.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.olfi.modules.budget.model.BudgetRow;
import com.garrevex.olfi.modules.budget.runnables.ImportFromSelectedDepartmentAccountRunnable;

public class ImportFromSelectedDepartmentAccountAction extends ImportFromSelectedAccountAction {

	private final String departmentId;

	public ImportFromSelectedDepartmentAccountAction(TreeTableTab<BudgetRow> view, String departmentId) {
		super(view);
		this.departmentId = departmentId;
	}

	@Override
	protected ProgressRunnable getImportRunnable(BudgetRow row, int selectedYear, ProgressWorker... progress) {
		// The department id stored at construction is passed along with the row, the year and the
		// progress workers.
		return new ImportFromSelectedDepartmentAccountRunnable(row, selectedYear, departmentId, progress);
	}
}
