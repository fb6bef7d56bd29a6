/*
 * Maintains one total bean whose five amounts equal the sums over a list of beans. installListener
 * fills all five totals, then subscribes this listener to the total bean and to each listed bean.
 * From then on, a change to one amount on any of them re-adds that amount over the whole list and
 * writes the sum to the total. Because the total bean is subscribed too, its own amount events
 * come back here, recompute the same sum and stop at the unchanged-value check.
 */
package com.garrevex.gui.table.bugs.groupingrowbug;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;

/**
 * Wenn Sum gesetzt wird diese mit diesem PropertyListener verwaltet. Dieser
 * berechnet die Summen fuer BudgetedAmount, IncurredAmount, RemainingAmount,
 * AmountProduced und NotInvoiced. Der Listener feuert bei allen
 * Daten-Aenderungen der summierten Rows. Zum Schluss "installListener()"
 * aufrufen um die Gesamtwerte zu setzen.
 */
public class ProjectBalanceBeanSumListener implements PropertyChangeListener {

    private final ProjectBalanceBean bean;
    private final List<ProjectBalanceBean> beansToSum;

    public ProjectBalanceBeanSumListener(ProjectBalanceBean bean, List<ProjectBalanceBean> beansToSum) {
        this.bean = bean;
        this.beansToSum = beansToSum;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();

        // Without this check, the total bean's own events would recurse without end, since each
        // recompute fires again.
        if (evt.getNewValue() == null && evt.getOldValue() == null) {
            return;
        } else if (evt.getNewValue() != null && evt.getOldValue() != null && evt.getNewValue().equals(evt.getOldValue())) {
            return;
        }

        if ("producedValue".equals(propertyName)) {
            calculateProducedAmount();
        }
        if ("remainingAmount".equals(propertyName)) {
            calculateRemainingAmount();
        }
        if ("notInvoiced".equals(propertyName)) {
            calculateNotInvoiedAmount();
        }
        // A value written directly to the total bean is replaced here by the list's sum when its
        // own event arrives.
        if ("budgetedAmount".equals(propertyName)) {
            calculateBudgetedAmount();
        }
        if ("incurredAmount".equals(propertyName)) {
            calculateIncurredAmount();
        }

        //wenn die aeusseren (summierten werte) nicht gesetzt werden duerfen,
        //muss man hier gegen nem "bean.setProducedPercentage(null);" ausweichen
        //um die werte nicht aus versehen zu setzen (nicht in kombination mit savedPercentageListener benutzen).
        //gekapselt reset value dadurch machen
        if ("producedPercentage".equals(propertyName)
                && evt.getSource() == bean) {
            // Setting null fires a second event with both values null, which the check above
            // discards, so the percentage on the total stays empty.
            bean.setProducedPercentage(null);
        }
    }

    /**
     * Each sum skips null entries, so an empty list or all-null values give zero; for example,
     * remaining amounts of 700 and -50 give a total of 650.
     */
    public void calculateRemainingAmount() {
        BigDecimal amount = BigDecimal.ZERO;

        for (ProjectBalanceBean p : beansToSum) {
            BigDecimal value = p.getRemainingAmount();
            if (value != null) {
                amount = amount.add(value);
            }
        }
        bean.setRemainingAmount(amount);
    }

    public void calculateProducedAmount() {
        BigDecimal amount = BigDecimal.ZERO;

        for (ProjectBalanceBean p : beansToSum) {
            BigDecimal value = p.getProducedValue();
            if (value != null) {
                amount = amount.add(value);
            }
        }
        bean.setProducedValue(amount);
    }

    public void calculateNotInvoiedAmount() {
        BigDecimal amount = BigDecimal.ZERO;

        for (ProjectBalanceBean p : beansToSum) {
            BigDecimal value = p.getNotInvoiced();
            if (value != null) {
                amount = amount.add(value);
            }
        }
        bean.setNotInvoiced(amount);
    }

    public void calculateBudgetedAmount() {
        BigDecimal amount = BigDecimal.ZERO;

        for (ProjectBalanceBean p : beansToSum) {
            BigDecimal value = p.getBudgetedAmount();
            if (value != null) {
                amount = amount.add(value);
            }
        }
        bean.setBudgetedAmount(amount);
    }

    public void calculateIncurredAmount() {
        BigDecimal amount = BigDecimal.ZERO;

        for (ProjectBalanceBean p : beansToSum) {
            BigDecimal value = p.getIncurredAmount();
            if (value != null) {
                amount = amount.add(value);
            }
        }
        bean.setIncurredAmount(amount);
    }

    /**
     * Totals are written before this listener subscribes, so those first writes reach other
     * listeners on the total bean but not this one. Calling this twice subscribes twice, and every
     * event is then handled twice.
     */
    public void installListener() {
        calculateBudgetedAmount();
        calculateIncurredAmount();
        calculateNotInvoiedAmount();
        calculateProducedAmount();
        calculateRemainingAmount();

        bean.addPropertyChangeListener(this);
        // The list is held by reference and subscribed only here, so beans added to it later are
        // included in the sums, but their own changes trigger no recompute.
        for (ProjectBalanceBean b : beansToSum) {
            b.addPropertyChangeListener(this);
        }
    }

}
