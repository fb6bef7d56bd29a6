/*
 * Keeps a cost row's producedValue and notInvoiced equal to the sums over a list of expense rows,
 * recomputing both whenever a "notInvoiced" property change arrives. calc can also be called
 * directly; it reads the stored list reference at call time, so rows added to that list later are
 * included.
 */
package com.garrevex.gui.table.bugs.groupingrowbug;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;

/**
 * Sums producedValue and notInvoiced of the expense rows into costRow whenever a notInvoiced event
 * arrives.
 */
public class ProjectBalanceBeanExpensesListener implements PropertyChangeListener {

    private final ProjectBalanceBean costRow;
    private final List<ProjectBalanceBean> expensesRows;

    public ProjectBalanceBeanExpensesListener(ProjectBalanceBean costRow, List<ProjectBalanceBean> expensesRows) {
        this.costRow = costRow;
        this.expensesRows = expensesRows;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events for other property names, including producedValue, are ignored here.
        if ("notInvoiced".equals(evt.getPropertyName())) {
            calc();
        }
    }

    public void calc() {
        BigDecimal producedValue = BigDecimal.ZERO;
        BigDecimal notInvoiced = BigDecimal.ZERO;

        // An empty list leaves both totals at zero; rows with notInvoiced 5, null and 3 give 8.
        for (ProjectBalanceBean p : expensesRows) {
            // Like the sum listener this skips null values.
            if (p.getProducedValue() != null) {
                producedValue = producedValue.add(p.getProducedValue());
            }
            if (p.getNotInvoiced() != null) {
                notInvoiced = notInvoiced.add(p.getNotInvoiced());
            }
        }

        // Both totals are written only after the loop, so costRow receives whole sums, never
        // partial ones.
        costRow.setProducedValue(producedValue);
        costRow.setNotInvoiced(notInvoiced);
    }
}
