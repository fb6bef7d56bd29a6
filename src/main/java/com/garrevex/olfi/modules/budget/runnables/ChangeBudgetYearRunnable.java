/*
 * Background task that moves a budget to another year through BudgetUtil.changeBudgetYear and
 * reports progress on the dialogs given to the constructor.
 */
package com.garrevex.olfi.modules.budget.runnables;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

public class ChangeBudgetYearRunnable extends ProgressRunnable
{
    private final budsjettObject budget;
    private final int year;

    public ChangeBudgetYearRunnable(budsjettObject budget, int year, ZProgressDialog... dialog)
    {
        super("Endrer år for budsjett...", dialog);
        this.budget = budget;
        this.year = year;
    }

    @Override
    public void run()
    {
        setProgressText("Endrer år for budsjett...");
        // A year of -1 leaves the budget untouched, though the progress text is still set; any
        // other value is passed on unchecked.
        if (year != -1)
        {
            BudgetUtil.changeBudgetYear(budget, year);
        }
    }
}
