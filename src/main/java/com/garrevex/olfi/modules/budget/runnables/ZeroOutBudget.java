/*
 * Background task that deletes the stored account postings for the budget, year and department of
 * the first row shown in a tab, then refreshes that tab. All three keys come from row 0, so only
 * postings matching that row's budget, year and department are removed.
 */
package com.garrevex.olfi.modules.budget.runnables;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.budget.model.BudgetRow;
import com.garrevex.olfi.modules.budget.model.BudgetTreeTableModel;

import java.util.List;

public class ZeroOutBudget extends ProgressRunnable
{
    private final BudgetTreeTableModel model;
    private List<BudgetRow> rowsToZeroOut;
    private TreeTableTab<BudgetRow> tab;

    public ZeroOutBudget(final TreeTableTab<BudgetRow> tab, final ZProgressDialog... worker) {
        super("Nullstiller budsjettrader", worker);
        this.model = null;
        this.tab = tab;
    }

    @Override
    public void run() {
        try {
            // If this throws NotFoundException, the catch below prints it and nothing is deleted
            // or refreshed.
            final BudgetRow row = this.tab.getRowAt(0);
            final int budgetId = row.getBudgetId();
            final int year = row.getYear();
            final String department = row.getDepartmentId();

            final jData sql = new jData();
            try {
                // A non-empty department adds an AVDELING match with single quotes doubled; a null
                // or empty one matches postings whose AVDELING is empty or null. Example: budget
                // 7, year y, no department deletes where BUDSJETTID=7 AND FORINGSAAR=y AND
                // (AVDELING = '' or avdeling is null).
                sql.queryUpdateInt("delete from budsjettkontoposter where BUDSJETTID=" + budgetId + " AND FORINGSAAR=" + year + ((department != null && !department.isEmpty()) ? (" AND AVDELING='" + department.replace("'", "''") + "'") : " AND (AVDELING = '' or avdeling is null)"));
                if (sql.gotoFirst()) {
                    while (sql.gotoNext()) {}
                }
            }
            finally {
                // Closing in finally makes sure sql is closed even when the delete throws.
                sql.close();
            }
            // Refresh and updateUI run on the calling thread, after the delete has finished.
            this.tab.refresh();
            this.tab.updateUI();
        }
        catch (NotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
