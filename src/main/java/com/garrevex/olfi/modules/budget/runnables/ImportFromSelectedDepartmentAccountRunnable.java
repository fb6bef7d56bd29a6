/*
 * Background task that fills the period values of one budget row from account postings limited to
 * a department, for the given year.
 */
package com.garrevex.olfi.modules.budget.runnables;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.olfi.modules.budget.model.BudgetRow;
import com.garrevex.olfi.modules.budget.model.KontoPosterUtil;

public class ImportFromSelectedDepartmentAccountRunnable extends ProgressRunnable
{
    private final BudgetRow row;
    private final int year;
    private final String departmentId;

    public ImportFromSelectedDepartmentAccountRunnable(BudgetRow row, int year, String departmentId, ProgressWorker... dialog)
    {
        super("Henter kontoinfo...", dialog);
        this.row = row;
        this.year = year;
        this.departmentId = departmentId;
    }

    @Override
    public void run()
    {
        setProgressText("Henter inn periodeposteringer fra avdeling...");
        // -1 skips the load, whatever the department id.
        if (year != -1)
        {
            // The argument order here is row, department, year, unlike the department-wide fill,
            // which takes the year first.
            KontoPosterUtil.fillBudgetRowPeriodsFromDepartmentAccounts(row, departmentId, year);
        }
    }
}
