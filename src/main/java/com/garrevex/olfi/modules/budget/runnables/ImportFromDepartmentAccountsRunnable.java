/*
 * Background task that fills a budget tree table with summed account postings for one department
 * and year through KontoPosterUtil.
 */
package com.garrevex.olfi.modules.budget.runnables;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.olfi.modules.budget.model.BudgetTreeTableModel;
import com.garrevex.olfi.modules.budget.model.KontoPosterUtil;

public class ImportFromDepartmentAccountsRunnable extends ProgressRunnable
{
    private BudgetTreeTableModel tableModel;
    private final int year;
    private final String departmentId;

    public ImportFromDepartmentAccountsRunnable(BudgetTreeTableModel tableModel, int year, String departmentId, ProgressWorker... dialog)
    {
        super("Henter kontoinfo...", dialog);
        this.tableModel = tableModel;
        this.year = year;
        this.departmentId = departmentId;
    }

    @Override
    public void run()
    {
        // The department id is concatenated as given, so a null id shows as "null" in the progress
        // text.
        setProgressText("Henter inn kontoer fra avdeling: " + departmentId + "...");
        // -1 skips the load; the department id itself is not checked here.
        if (year != -1)
        {
            KontoPosterUtil.fillBudgetWithSumOfDepartmentAccounts(year, departmentId, tableModel);
        }
    }
}
