/*
 * Keeps one project-balance row's derived amounts consistent as its properties change. Budget and
 * incurred amounts drive the remaining amount, and incurred amount and produced value drive the
 * not-invoiced figures. Produced value and produced percentage are each recomputed from the other.
 * Both of those paths share the eventChain flag, so a recalculation started by one does not
 * restart the other when the bean reports the resulting change. When savePercentage is on, each
 * accepted percentage is also stored through ProjectBalanceBeanPercentageSaver.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class ProjectBalanceBeanCalculationListener implements PropertyChangeListener {

    private final ProjectBalanceBean bean;
    /**
     * Inclusive bounds for an accepted produced percentage; a value outside 0 to 100 is rolled
     * back.
     */
    private static BigDecimal maxPercentage = new BigDecimal("100");
    private static BigDecimal minPercentage = BigDecimal.ZERO;

    public ProjectBalanceBeanCalculationListener(ProjectBalanceBean bean) {
        this.bean = bean;
    }
    /**
     * Off by default, so percentages are stored only after setSavePercentage(true).
     */
    private boolean savePercentage = false;
    /**
     * Set while a produced value or percentage recalculation runs; any producedValue or
     * producedPercentage event arriving during it skips the chained step.
     */
    private boolean eventChain = false;

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getNewValue() == null && evt.getOldValue() == null) {
            return;
        }

        // BigDecimal.equals also compares scale, so 1.0 replacing 1.00 still counts as a change
        // and is recalculated.
        if (evt.getNewValue() != null && evt.getOldValue() != null && evt.getNewValue().equals(evt.getOldValue())) {
            return;
        }

        String propertyName = evt.getPropertyName();
        if ("budgetedAmount".equals(propertyName)) {
            calculateRemainingAmount();
        }
        if ("incurredAmount".equals(propertyName)) {
            calculateRemainingAmount();
            calculateNotInvoiedAmount();
        }

        if ("producedValue".equals(propertyName)) {
            if (!eventChain) {//Hindre evig løkke
                eventChain = true;
                try {
                    calcualteProducedPercentage();
                    // The percentage is derived first and the produced value is then rebuilt from
                    // it: a value of 500 on a budget of 2000 gives 25.0000000000 and then
                    // 500.00000000.
                    calculateProducedAmount();
                    if (savePercentage) {
                        ProjectBalanceBeanPercentageSaver.saveNewPercentage(bean);
                    }
                } finally {
                    eventChain = false;
                }
            }           
            // Runs even inside a chain, so the not-invoiced figures follow every produced value
            // change.
            calculateNotInvoiedAmount();
        }

        if ("producedPercentage".equals(propertyName)) {
            Object newValue = evt.getNewValue();
            BigDecimal value = (BigDecimal) newValue;
            if (value != null && (value.compareTo(maxPercentage) > 0 || value.compareTo(minPercentage) < 0)) {
                // Out-of-range input is replaced by the previous value. A null new value skips
                // this check and is later treated as zero.
                bean.setProducedPercentage((BigDecimal) evt.getOldValue());
            } else {
                if (!eventChain) {
                    eventChain = true;
                    try {
                        if (savePercentage) {
                            ProjectBalanceBeanPercentageSaver.saveNewPercentage(bean);
                        }
                        calculateProducedAmount();
                        
                    } finally {
                        eventChain = false;
                    }
                }
            }
        }
        if ("invoicedAmount".equals(propertyName)) {

        }
        if ("notPosted".equals(propertyName)) {
            System.out.println("XXXXXXXXXXX---IKKE BOKF\u00d8RT---XXXXXXXXXXXXX" + bean.getNotPosted());
        }

    }

    private void calculateRemainingAmount() {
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

    private void calculateProducedAmount() {
        BigDecimal budgetedAmount = bean.getBudgetedAmount();
        BigDecimal producedPercentage = bean.getProducedPercentage();


        if (budgetedAmount == null) {
            budgetedAmount = BigDecimal.ZERO;
        }
        if (producedPercentage == null) {
            producedPercentage = BigDecimal.ZERO;
        }

        // Turns the percent into a fraction at scale 8: 25 becomes 0.25000000, so a budget of 2000
        // yields a produced value of 500.00000000.
        producedPercentage = producedPercentage.divide(new BigDecimal("100"), 8, RoundingMode.HALF_UP);

        bean.setProducedValue(budgetedAmount.multiply(producedPercentage));
    }

    private void calculateNotInvoiedAmount() {
        BigDecimal incurredAmount = bean.getIncurredAmount();
        BigDecimal producedValue = bean.getProducedValue();


        if (incurredAmount == null) {
            incurredAmount = BigDecimal.ZERO;
        }
        if (producedValue == null) {
            producedValue = BigDecimal.ZERO;
        }
        
        
        // Missing amounts count as zero: a produced value of 500 with an incurred amount of 300
        // gives notInvoiced 200.
        bean.setNotInvoiced(producedValue.subtract(incurredAmount));
        
        BigDecimal producedValueCalced = bean.getProducedValueCalced();
        
        if (producedValueCalced == null) {
            producedValueCalced = BigDecimal.ZERO;
        }
        
        
        // This second figure compares producedValueCalced with the produced value, not with the
        // incurred amount.
        bean.setNotInvoicedCalced(producedValueCalced.subtract(producedValue));
    }

    private void calcualteProducedPercentage() {
        BigDecimal budgetedAmount = bean.getBudgetedAmount();
        BigDecimal producedValue = bean.getProducedValue();
        if (producedValue == null) {
            producedValue = BigDecimal.ZERO;
        }
        // A missing or zero budget cannot be divided by, so the percentage is set to zero instead.
        if (budgetedAmount == null || budgetedAmount.compareTo(BigDecimal.ZERO) == 0) {
            bean.setProducedPercentage(BigDecimal.ZERO);
        } else {
            // Divides at scale 10 before multiplying by 100: 500 / 2000 gives 0.2500000000, which
            // becomes 25.0000000000.
            BigDecimal percent = producedValue.divide(budgetedAmount, 10, RoundingMode.HALF_UP);
            percent = percent.multiply(new BigDecimal("100"));
            bean.setProducedPercentage(percent);
        }



    }
}
