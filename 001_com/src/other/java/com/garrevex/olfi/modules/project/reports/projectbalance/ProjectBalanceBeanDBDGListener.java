/*
 * Fills two summary rows of the project balance table. For one BigDecimal property, the DB row
 * gets the sum over income rows minus the sum over expense rows, and the DG row gets that
 * difference as a percentage of the income sum. propertyChange recalculates only the property
 * named by an event from another source, while calcAll drives the same path for every BigDecimal
 * property of the DB row. Events from the DB or DG rows never start a recalculation, so writing
 * results into them does not loop back.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Listener that calculates the DB and DG row
 */
public class ProjectBalanceBeanDBDGListener implements PropertyChangeListener {

    private final ProjectBalanceBean dbRow;
    private final ProjectBalanceBean dgRow;
    private final List<ProjectBalanceBean> incomeRows;
    private final List<ProjectBalanceBean> expensesRows;

    public ProjectBalanceBeanDBDGListener(ProjectBalanceBean dbRow, ProjectBalanceBean dgRow, List<ProjectBalanceBean> incomeRows, List<ProjectBalanceBean> expensesRows) {
        this.dbRow = dbRow;
        this.dgRow = dgRow;
        this.incomeRows = incomeRows;
        this.expensesRows = expensesRows;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        final String propertyName = evt.getPropertyName();
        Object source = evt.getSource();
        // The summary rows only blank their producedPercentage when a produced percentage gets a
        // non-null value; the nested setProducedPercentage(null) fires again with a null new
        // value, which fails the null check and ends the chain.
        if (source == dbRow || source == dgRow) {
            if ("producedPercentageCalced".equals(propertyName) || "producedPercentage".equals(propertyName)) {
                if (source == dbRow) {
                    if (evt.getNewValue() != null) {
                        dbRow.setProducedPercentage(null);
                    }
                } else if (source == dgRow) {
                    if (evt.getNewValue() != null) {
                        dgRow.setProducedPercentage(null);
                    }
                }
            }

        } else {
            if (evt.getNewValue() instanceof BigDecimal) {
                calculateDBDG(propertyName);
            }

        }
    }

    public void calcAll() {
        PropertyDescriptor[] propertyDescriptors = PropertyUtils.getPropertyDescriptors(dbRow);

        for (PropertyDescriptor p : propertyDescriptors) {
            Class<?> propertyType = p.getPropertyType();
            if (propertyType != null) {
                String wtf = propertyType.toString();
                if ("class java.math.BigDecimal".equals(wtf)) {
                    // The event values exist only so the instanceof check in propertyChange
                    // passes; the sum reads the rows, not the event.
                    propertyChange(new PropertyChangeEvent("calcAll", p.getName(), null, BigDecimal.ZERO));
                }
            }

        }
    }

    public List<ProjectBalanceBean> calculateDBDG(String propertyName) {
        List<ProjectBalanceBean> beans = new ArrayList<>();
        BigDecimal incomeAmount = BigDecimal.ZERO;
        BigDecimal expensesAmount = BigDecimal.ZERO;

//get income amount all
        if (incomeRows != null) {
            for (ProjectBalanceBean b : incomeRows) {
                try {
                    // A row whose property cannot be read, or is not a BigDecimal, lands in the
                    // catch and is left out of the sum; a null value adds zero through calcSum.
                    BigDecimal property = (BigDecimal) PropertyUtils.getProperty(b, propertyName);
                    incomeAmount = calcSum(incomeAmount, property);
                } catch (Exception ex) {

                }
            }

        }

//get expenses amount all
        if (expensesRows != null) {
            for (ProjectBalanceBean b : expensesRows) {
                try {
                    BigDecimal property = (BigDecimal) PropertyUtils.getProperty(b, propertyName);
                    expensesAmount = calcSum(expensesAmount, property);
                } catch (Exception ex) {

                }
            }
        }
        // invoicedAmount is summed but never written, so the summary rows keep their own
        // invoicedAmount.
        if (!"invoicedAmount".equalsIgnoreCase(propertyName)) {
//calc the difference of income - expenses  => DB
            BigDecimal difference = calcDifference(incomeAmount, expensesAmount);
            try {
                // Example: income rows 120 and 80 with one expense row of 150 give DB = 200 - 150
                // = 50 and DG = 50 / 200 * 100 = 25.00. If the first write fails the second is
                // skipped, and the failure is logged at SEVERE.
                PropertyUtils.setProperty(dbRow, propertyName, difference);
//get the percentage of difference and income amount => DG
                PropertyUtils.setProperty(dgRow, propertyName, calcPercentage(difference, incomeAmount));
            } catch (Exception ex) {
                Logger.getLogger(ProjectBalanceBeanDBDGListener.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return beans;
    }

    private BigDecimal calcDifference(BigDecimal n1, BigDecimal n2) {
        if (n1 == null) {
            n1 = BigDecimal.ZERO;
        }
        if (n2 == null) {
            n2 = BigDecimal.ZERO;
        }
        return n1.subtract(n2);
    }

    private BigDecimal calcSum(BigDecimal n1, BigDecimal n2) {
        if (n1 == null) {
            n1 = BigDecimal.ZERO;
        }
        if (n2 == null) {
            n2 = BigDecimal.ZERO;
        }
        return n1.add(n2);
    }

    private BigDecimal calcPercentage(BigDecimal n1, BigDecimal n2) {

        if (n2 == null || n2.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        if (n1 == null) {
            n1 = BigDecimal.ZERO;
        }
        // Mode 4 is BigDecimal.ROUND_HALF_UP. The quotient keeps ten decimals, then becomes a
        // percent rounded to two, e.g. 1 / 3 gives 0.3333333333 and then 33.33. Zero or null
        // income returns zero instead of dividing.
        return n1.divide(n2, 10, 4).multiply(new BigDecimal("100")).setScale(2, RoundingMode.HALF_UP);
    }
}
