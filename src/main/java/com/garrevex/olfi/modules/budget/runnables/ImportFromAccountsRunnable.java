/*
 * Background task that fills a budget tree table with summed account postings for a year, then
 * asks the main controller to add a view for the controller's current budget.
 */
package com.garrevex.olfi.modules.budget.runnables;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.olfi.modules.budget.BudgetController;
import com.garrevex.olfi.modules.budget.model.BudgetTreeTableModel;
import com.garrevex.olfi.modules.budget.model.KontoPosterUtil;

public class ImportFromAccountsRunnable extends ProgressRunnable
{
    private BudgetController controller;
    private final BudgetTreeTableModel budgetTreeTableModel;
    private final int selectedYear;

    public ImportFromAccountsRunnable(BudgetController controller, BudgetTreeTableModel budgetTreeTableModel, int selectedYear, ProgressWorker... progress)
    {
        super("Henter kontoinfo...", progress);
        this.controller = controller;
        this.budgetTreeTableModel = budgetTreeTableModel;
        this.selectedYear = selectedYear;
    }

    @Override
    public void run()
    {
        setProgressText("Henter inn kontoer...");
        
        // With year -1 no sums are loaded, but the budget view below is still added.
        if (selectedYear != -1)
        {
            KontoPosterUtil.fillBudgetWithSumOfAccounts(selectedYear, budgetTreeTableModel);
        }
        
        // Runs on every call whatever the year, and reaches the budget through
        // controller.getBudget().getBudget(), so the controller must already hold a budget.
        controller.getMainController().addBudgetView(controller.getBudget().getBudget());
    }
}
