/*
 * Keeps the derived amounts of one project balance row consistent after an edit. It reacts to the
 * row's property events by recomputing the forecast, remaining, produced value or percentage and
 * not-invoiced amounts on the same bean. Each setter it calls fires again, so its own writes come
 * back into propertyChange; equal old and new values end those nested calls, and eventChain stops
 * produced value and percentage from recomputing each other. When savePercentage is on, a changed
 * produced figure is handed to ProjectBalanceBeanPercentageSaver.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

/**
 * Listener that is placed on a bean of the Projectbalance module in order to
 * make all required calculations if any value is changed by the user
 */
public class ProjectBalanceBeanCalculationListener implements PropertyChangeListener {

    private static BigDecimal maxPercentage = new BigDecimal("999");
    private static BigDecimal minPercentage = BigDecimal.ZERO;
    private final ProjectBalanceBean bean;
    private boolean savePercentage = false;
    /**
     * Set while one linked recalculation runs, so the nested event for its partner property does
     * not recompute back; reset in finally so an exception cannot leave it set.
     */
    private boolean eventChain = false;

    public ProjectBalanceBeanCalculationListener(ProjectBalanceBean bean) {
        this.bean = bean;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getNewValue() == null && evt.getOldValue() == null) {
            return;
        } else if (evt.getNewValue() != null && evt.getOldValue() != null && evt.getNewValue().equals(evt.getOldValue())) {
            // BigDecimal.equals also compares scale, so replacing 1.0 with 1.00 is not filtered
            // and still triggers recalculation.
            return;
        }

        String propertyName = evt.getPropertyName();
        if ("budgetedAmount".equals(propertyName)) {
            calcualteForecastAmount();
            calculateRemainingAmount();
        }

        if ("incurredAmount".equals(propertyName)) {
            calculateRemainingAmount();
            calculateNotInvoiedAmount();
        }

        if ("producedValue".equals(propertyName)) {
            // Example: with a forecast of 1000, entering 250 as produced value sets the percentage
            // to 25; that setter's nested producedPercentage event finds eventChain set and only
            // refreshes the not-invoiced amounts.
            if (!eventChain) {
                eventChain = true;
                try {
                    calcualteProducedPercentage();   //setting new percentage    
                    if (savePercentage) {
                        ProjectBalanceBeanPercentageSaver.saveNewPercentage(bean);
                    }
                } finally {
                    eventChain = false;
                }
            }
            calculateNotInvoiedAmount();

        }

        if ("producedPercentage".equals(propertyName)) {
            if (!eventChain) {
                BigDecimal value = (BigDecimal) evt.getNewValue();
                if (value != null) {
                    // When the event comes from this bean the field already holds value, so this
                    // call fires an event with equal old and new values, which returns at the top.
                    bean.setProducedPercentage(value);
                    eventChain = true;
                    try {
                        calculateProducedValue();
                        if (savePercentage) {
                            ProjectBalanceBeanPercentageSaver.saveNewPercentage(bean);
                        }
                    } finally {
                        eventChain = false;
                    }

                }

            }
            calculateNotInvoiedAmount();
        }
        if ("invoicedAmount".equals(propertyName)) {

        }
        if ("notPosted".equals(propertyName)) {

        }

        if ("diffToBudgetAmount".equals(propertyName)) {
            BigDecimal value = (BigDecimal) evt.getNewValue();
            // != compares object identity, so separate BigDecimal objects pass even with equal
            // amounts; equal values were already filtered at the top.
            if (evt.getNewValue() != evt.getOldValue() && value != null) {
                bean.setDiffToBudgetAmount(value);

                if (!eventChain) {
                    eventChain = true;
                    try {
                        ProjectBalanceBeanDiffToBudgetAmountSaver.saveNewAmount(bean);
                        // The forecast comes first, because the percentage divides the produced
                        // value by it; e.g. a budget of 1000 plus 200 gives 1200, and a produced
                        // value of 300 becomes 25 percent.
                        calcualteForecastAmount();
                        calcualteProducedPercentage();
                        //assigning new forecast to the percentage calculation in order to get the right values
                    } finally {
                        eventChain = false;
                    }
                }

            }
        }

    }

    private void calculateRemainingAmount() {
        BigDecimal budgetedAmount = bean.getForecastAmountCalced();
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

    private void calculateProducedValue() {
        BigDecimal budgetedAmount = bean.getForecastAmountCalced();
        BigDecimal producedPercentage = bean.getProducedPercentage();
        if (budgetedAmount == null) {
            budgetedAmount = BigDecimal.ZERO;
        }
        if (producedPercentage == null) {
            producedPercentage = BigDecimal.ZERO;
        }
        // Eight decimals keep the fraction, e.g. 12.5 percent becomes 0.12500000, and a forecast
        // of 1000 then gives a produced value of 125.
        producedPercentage = producedPercentage.divide(new BigDecimal("100"), 8, BigDecimal.ROUND_HALF_UP);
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
        // E.g. a produced value of 250 with 100 incurred gives 150 not invoiced.
        bean.setNotInvoiced(producedValue.subtract(incurredAmount));
        BigDecimal producedValueCalced = bean.getProducedValueCalced();
        if (producedValueCalced == null) {
            producedValueCalced = BigDecimal.ZERO;
        }
        bean.setNotInvoicedCalced(producedValueCalced.subtract(producedValue));
    }

    private void calcualteProducedPercentage() {

        BigDecimal forecastAmount = bean.getForecastAmountCalced();
        BigDecimal producedValue = bean.getProducedValue();
        if (producedValue == null) {
            producedValue = BigDecimal.ZERO;
        }
        if (forecastAmount != null && forecastAmount.compareTo(BigDecimal.ZERO) != 0) {
            // Ten decimals are kept before scaling by 100, so 250 / 1000 gives 0.2500000000 and
            // then 25; a zero or null forecast sets zero instead of dividing.
            BigDecimal percent = producedValue.divide(forecastAmount, 10, BigDecimal.ROUND_HALF_UP);
            percent = percent.multiply(new BigDecimal("100"));
            bean.setProducedPercentage(percent);
        } else {
            bean.setProducedPercentage(BigDecimal.ZERO);

        }
    }

    private void calcualteForecastAmount() {
        BigDecimal budgetedAmount = bean.getBudgetedAmount();
        BigDecimal forecastAmount = bean.getDiffToBudgetAmount();
        if (budgetedAmount == null) {
            budgetedAmount = BigDecimal.ZERO;
        }
        if (forecastAmount == null) {
            forecastAmount = BigDecimal.ZERO;
        }
        BigDecimal calced = budgetedAmount.add(forecastAmount);
        bean.setForecastAmountCalced(calced);
        if (bean.getForecastAmountCalced() != null && bean.getForecastAmountCalced().compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal producedValueCalced = bean.getProducedValueCalced() == null ? BigDecimal.ZERO : bean.getProducedValueCalced();
            // Only two decimals are kept before multiplying, so 300 / 1200 gives 25.00 and 0.2549
            // also gives 25.00. A zero forecast leaves the previous calculated percentage
            // unchanged.
            bean.setProducedPercentageCalced(producedValueCalced.divide(bean.getForecastAmountCalced(), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")));
        }

        // A missing incurredAmount counts as zero.
        calculateRemainingAmount();
    }

}
