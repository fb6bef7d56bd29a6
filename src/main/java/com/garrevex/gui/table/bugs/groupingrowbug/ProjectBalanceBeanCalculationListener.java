/*
 * Keeps one bean's derived amounts consistent with its inputs: budget and incurred give remaining,
 * budget and percentage give produced value, and produced value and incurred give not invoiced. It
 * acts on events by property name and writes results back through the bean's setters. When it is
 * registered on that bean, each write fires again and chains: a new budget recomputes produced
 * value, and that event then recomputes not invoiced.
 */
package com.garrevex.gui.table.bugs.groupingrowbug;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

/**
 * PropertyListener für die Errechnung des PropertyBeans der Umfassenden
 * Finanzübersicht.
 */
public class ProjectBalanceBeanCalculationListener implements PropertyChangeListener {

    /**
     * Inclusive bounds for producedPercentage: both 0 and 100 are accepted.
     */
    private static BigDecimal maxPercentage = new BigDecimal("100");
    private static BigDecimal minPercentage = BigDecimal.ZERO;

    private final ProjectBalanceBean bean;
    /**
     * When true, each accepted percentage is also stored in ProjectBalanceBeanPercentageSaver.
     */
    private boolean savePercentage = false;

    public ProjectBalanceBeanCalculationListener(ProjectBalanceBean bean) {
        this.bean = bean;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Skipping unchanged values is what ends the chains started by the setters below.
        // BigDecimal.equals also compares scale, so a change from 5.0 to 5.00 still counts as a
        // change.
        if (evt.getNewValue() == null && evt.getOldValue() == null) {
            return;
        } else if (evt.getNewValue() != null && evt.getOldValue() != null && evt.getNewValue().equals(evt.getOldValue())) {
            return;
        }

        String propertyName = evt.getPropertyName();
        if ("budgetedAmount".equals(propertyName)) {
            calculateRemainingAmount();
            calculateProducedAmount();
        }
        if ("incurredAmount".equals(propertyName)) {
            calculateRemainingAmount();
            calculateNotInvoiedAmount();
        }
        if ("producedValue".equals(propertyName)) {
            calculateNotInvoiedAmount();
        }
        if ("producedPercentage".equals(propertyName)) {
            BigDecimal value = (BigDecimal) evt.getNewValue();
            if (value != null
                    && (value.compareTo(maxPercentage) > 0 || value.compareTo(minPercentage) < 0)) {
                // Reverting fires another producedPercentage event. Restoring 40 after 150 passes
                // the check and recomputes from 40. If the old value was null, null is restored
                // and the produced value is computed as if the percentage were zero.
                bean.setProducedPercentage((BigDecimal) evt.getOldValue());
            } else {
                if (savePercentage) {
                    ProjectBalanceBeanPercentageSaver.saveNewPercentage(bean);
                }

                calculateProducedAmount();
            }
        }
    }

    /**
     * nicen soll die bean selber rechnen. einmal reingeworfen sollen alle werte
     * korrekt gerechnet sein.
     */
    private void calculateRemainingAmount() {
        // Example: budget 1000 and incurred 300 give 700; the result goes negative once incurred
        // exceeds the budget.
        BigDecimal budgetedAmount = bean.getBudgetedAmount();
        BigDecimal incurredAmount = bean.getIncurredAmount();

        if (budgetedAmount == null) {
            budgetedAmount = BigDecimal.ZERO;
        }
        if (incurredAmount == null) {
            incurredAmount = BigDecimal.ZERO;
        }

        bean.setRemainingAmount(budgetedAmount.subtract(incurredAmount));
    }

    public boolean isSavePercentage() {
        return savePercentage;
    }

    public void setSavePercentage(boolean savePercentage) {
        this.savePercentage = savePercentage;
    }

    /**
     * Null inputs count as zero, and multiply keeps every decimal place, so 1000 times 0.125
     * yields 125.000 with scale 3.
     */
    private void calculateProducedAmount() {
        BigDecimal budgetedAmount = bean.getBudgetedAmount();
        BigDecimal producedPercentage = bean.getProducedPercentage();

        if (budgetedAmount == null) {
            budgetedAmount = BigDecimal.ZERO;
        }
        if (producedPercentage == null) {
            producedPercentage = BigDecimal.ZERO;
        }

        // Converted to a fraction without rounding: 12.5% becomes 0.125, so a budget of 1000 gives
        // 125.
        producedPercentage = producedPercentage.movePointLeft(2);
        bean.setProducedValue(budgetedAmount.multiply(producedPercentage));
    }

    /**
     * Not invoiced is produced value minus incurred, with nulls as zero: produced 125 and incurred
     * 300 give -175.
     */
    private void calculateNotInvoiedAmount() {
        BigDecimal incurredAmount = bean.getIncurredAmount();
        BigDecimal producedValue = bean.getProducedValue();

        if (incurredAmount == null) {
            incurredAmount = BigDecimal.ZERO;
        }
        if (producedValue == null) {
            producedValue = BigDecimal.ZERO;
        }

        bean.setNotInvoiced(producedValue.subtract(incurredAmount));
    }

}
