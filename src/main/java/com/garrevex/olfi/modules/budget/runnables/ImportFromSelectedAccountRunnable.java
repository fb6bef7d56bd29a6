/*
 * Background task that fills the period values of a single budget row from that row's account
 * postings for the given year.
 */
package com.garrevex.olfi.modules.budget.runnables;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.olfi.modules.budget.model.BudgetRow;
import com.garrevex.olfi.modules.budget.model.KontoPosterUtil;

public class ImportFromSelectedAccountRunnable extends ProgressRunnable
{
    private final BudgetRow row;
    private final int year;

    public ImportFromSelectedAccountRunnable(BudgetRow row, int year, ProgressWorker... dialog)
    {
        super("Henter kontoinfo...", dialog);
        this.row = row;
        this.year = year;
    }

    @Override
    public void run()
    {
        setProgressText("Henter inn periodeposteringer...");
        // -1 skips the load; the row is passed on without a null check.
        if (year != -1)
        {
            KontoPosterUtil.fillBudgetRowPeriodsFromAccounts(row, year);
        }
    }
}
