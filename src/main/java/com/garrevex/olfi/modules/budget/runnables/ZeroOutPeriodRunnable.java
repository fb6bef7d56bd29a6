/*
 * Background task that sets one period column of a budget tree table to zero and then resets the
 * matching footer cell. The clicked column is shifted by one to get the period. run makes one pass
 * that zeroes account-post rows, then two passes that zero rows that are not account groups, and
 * each pass adds one progress step per row. The footer's first row is written last.
 */
package com.garrevex.olfi.modules.budget.runnables;

import com.jidesoft.grid.MultiTableModel;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.ztreetable.treemodel.MultiTreeTableModel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.budget.model.BudgetRow;

import java.math.BigDecimal;

public class ZeroOutPeriodRunnable extends ProgressRunnable
{
    private int period;
    private MultiTreeTableModel tableModel;
    /**
     * Scratch fields reused on each loop step; after run they hold the last cell value and row
     * visited.
     */
    private BigDecimal valueAt;
    private BudgetRow rowAt;
    private MultiTableModel footerModel;

    public ZeroOutPeriodRunnable(MultiTreeTableModel tableModel, MultiTableModel footerModel, int clickingColumn, ZProgressDialog dialog)
    {
        super("Nulstille periode", new ProgressWorker[]{dialog});

        // clickingColumn 2 gives period 3, which is used as the model column, the row's period
        // index and the footer column.
        period = clickingColumn + 1;
        this.tableModel = tableModel;
        this.footerModel = footerModel;

    }

    @Override
    public void run()
    {
        zeroOutAccountPosts();
        zeroOutAccountGroups();
        zeroOutAccountGroups();
        // The footer cell is set directly to zero rather than recomputed from the rows.
        footerModel.setValueAt(BigDecimal.ZERO, 0, period);
    }

    private void zeroOutAccountGroups()
    {
        for (int i = 0; i < tableModel.getRowCount(); i++)
        {
            // The cell is cast to BigDecimal, so a null cell throws NullPointerException at
            // compareTo.
            valueAt = (BigDecimal) tableModel.getValueAt(i, period);
            if (valueAt.compareTo(BigDecimal.ZERO) != 0)
            {
                rowAt = (BudgetRow) tableModel.getRowAt(i);
                // Only rows that are not account groups are written; group rows keep their value
                // in this pass.
                if (!rowAt.isAccountGroup())
                {
                    rowAt.setValueAt(BigDecimal.ZERO, period);
                }
            }
            // Progress advances for every row, zeroed or not, so with a fixed row count a full run
            // adds three steps per row.
            addProgress();
        }
    }

    private void zeroOutAccountPosts()
    {
        for (int i = 0; i < tableModel.getRowCount(); i++)
        {
            valueAt = (BigDecimal) tableModel.getValueAt(i, period);
            if (valueAt.compareTo(BigDecimal.ZERO) != 0)
            {
                rowAt = (BudgetRow) tableModel.getRowAt(i);
                // Only account-post rows are changed in this first pass; rows already at zero are
                // skipped.
                if (rowAt.isAccountPost())
                {
                    rowAt.setValueAt(BigDecimal.ZERO, period);
                }
            }
            addProgress();
        }
    }

}
