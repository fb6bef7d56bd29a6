/*
 * Background task that creates a budget from a name, year, type and period count, all set through
 * the setters before run is called. It calls BudgetUtil.createBudget when a standard budget
 * already exists and createDefaultBudget otherwise, then keeps the result for getBudget. A
 * duplicate name does not throw out of run; it is turned into an error message on the progress
 * runnable.
 */
package com.garrevex.olfi.modules.budget.runnables;

import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.budget.model.BudgetType;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

public class CreateBudgetRunnable extends ProgressRunnable
{
    private String budgetName;
    private int year;
    private BudgetType budgetType;
    private int periodCount;
    /**
     * Null until run creates a budget; a duplicate name leaves it unchanged.
     */
    private budsjettObject budget;

    public CreateBudgetRunnable(ZProgressDialog... progress)
    {
        super("Oppretter budsjett...", progress);
    }

    @Override
    public void run()
    {
        setProgressText("Oppretter budsjett...");
        try
        {
            if (BudgetUtil.hasStandardBudget())
            {
                // budgetType must be set before run, since getType() is read from it in both
                // branches and a null type throws here.
                budget = BudgetUtil.createBudget(budgetName, year, budgetType.getType(), periodCount);
            }
            else
            {
                budget = BudgetUtil.createDefaultBudget(budgetName, year, budgetType.getType(), periodCount);
            }
        }
        catch (DuplicateEntryException ex)
        {
            // The rejected name is echoed so the user can choose another, and the exception is
            // attached for detail.
            addErrorMessage("Budsjettnavnet " + budgetName + " eksisterer fra før av.\n\n" + "Velg ett nytt navn.", ex);
        }
    }

    public String getBudgetName()
    {
        return budgetName;
    }

    public void setBudgetName(String budgetName)
    {
        this.budgetName = budgetName;
    }

    public BudgetType getBudgetType()
    {
        return budgetType;
    }

    public void setBudgetType(BudgetType budgetType)
    {
        this.budgetType = budgetType;
    }

    public int getPeriodCount()
    {
        return periodCount;
    }

    public void setPeriodCount(int periodCount)
    {
        this.periodCount = periodCount;
    }

    public int getYear()
    {
        return year;
    }

    public void setYear(int year)
    {
        this.year = year;
    }

    public budsjettObject getBudget()
    {
        return budget;
    }
}
