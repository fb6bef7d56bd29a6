/*
 * Recomputes a cost summary row as the sum of its expense rows' produced value, not-invoiced
 * amount and not-posted amount. The sums are rebuilt whenever an expense row reports a notInvoiced
 * change, and calc can also be called directly.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;

public class ProjectBalanceBeanExpensesListener implements PropertyChangeListener {

    private final ProjectBalanceBean costRow;
    private final List<ProjectBalanceBean> expensesRows;

    public ProjectBalanceBeanExpensesListener(ProjectBalanceBean costRow, List<ProjectBalanceBean> expensesRows) {
        this.expensesRows = expensesRows;
        this.costRow = costRow;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("notInvoiced".equals(evt.getPropertyName())) {//Vi lytter bare på en av dem,. de skal settes samtidig
            calc();
        }
    }

    public void calc() {
        BigDecimal producedValue = BigDecimal.ZERO;
        BigDecimal notInvoiced = BigDecimal.ZERO;
        BigDecimal notPosted = BigDecimal.ZERO;
        
        // Values are added as they stand, so each row needs non-null amounts; an empty list leaves
        // all three totals at zero.
        for (ProjectBalanceBean p : expensesRows) {
            producedValue = producedValue.add(p.getProducedValue());
            notInvoiced = notInvoiced.add(p.getNotInvoiced());
            notPosted = notPosted.add(p.getNotPosted());
        }
        costRow.setProducedValue(producedValue);
        costRow.setNotInvoiced(notInvoiced);
        costRow.setNotPosted(notPosted);
    }
}
