/*
 * Maintains two summary rows over the income and expense rows. For each BigDecimal property, dbRow
 * holds the income total minus the expenses total, and dgRow holds that difference as a percentage
 * of income. A change on a detail row recalculates only the changed property, which is read and
 * written by name through Commons BeanUtils, while calcAll recalculates every BigDecimal property
 * at once. Events from the two summary rows never recalculate, so the listener's own writes do not
 * feed back into the sums.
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
        String propertyName = evt.getPropertyName();
        Object source = evt.getSource();
        // A summary row clears its producedPercentage once that property or
        // producedPercentageCalced gets a non-null value. If clearing it reports back as an event,
        // its null new value makes this branch do nothing.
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
            // Returning here on every summary-row event stops the writes below from starting
            // another round.
            return;
        }
        // Only BigDecimal values are summed; a BigDecimal value cleared to null also triggers a recalculation.
        if (evt.getNewValue() instanceof BigDecimal || (evt.getNewValue() == null && evt.getOldValue() instanceof BigDecimal)) {
            calculateDBDG(propertyName);
        }
    }

    public void calcAll() {
        // The property list is taken from dbRow, so it sets which names are summed and written
        // back.
        PropertyDescriptor[] propertyDescriptors = PropertyUtils.getPropertyDescriptors(dbRow);
        for (PropertyDescriptor p : propertyDescriptors) {
            Class<?> propertyType = p.getPropertyType();
            if (propertyType != null) {
                String wtf = propertyType.toString();
                // Matches the exact BigDecimal type only. The event's String source is never taken
                // for a summary row, and its zero new value passes the BigDecimal check.
                if ("class java.math.BigDecimal".equals(wtf)) {
                    propertyChange(new PropertyChangeEvent("calcAll", p.getName(), null, BigDecimal.ZERO));
                }


            }

        }
    }

    public List<ProjectBalanceBean> calculateDBDG(String propertyName) {
        List<ProjectBalanceBean> beans = new ArrayList<ProjectBalanceBean>();
        BigDecimal incomeAmount = BigDecimal.ZERO;
        BigDecimal expensesAmount = BigDecimal.ZERO;


        // A null list adds nothing. A row whose property cannot be read or is not a BigDecimal is
        // logged and skipped, leaving the sum of the others.
        if (incomeRows != null) {
            for (ProjectBalanceBean b : incomeRows) {
                try {
                    BigDecimal property = (BigDecimal) PropertyUtils.getProperty(b, propertyName);
                    incomeAmount = calcSum(incomeAmount, property);
                } catch (Exception ex) {
                    Logger.getLogger(ProjectBalanceBeanDBDGListener.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        if (expensesRows != null) {
            for (ProjectBalanceBean b : expensesRows) {
                try {
                    BigDecimal property = (BigDecimal) PropertyUtils.getProperty(b, propertyName);
                    expensesAmount = calcSum(expensesAmount, property);
                } catch (Exception ex) {
                    Logger.getLogger(ProjectBalanceBeanDBDGListener.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }


        // invoicedAmount is summed but never written to the summary rows.
        if (!"invoicedAmount".equalsIgnoreCase(propertyName)) {
            BigDecimal difference = calcDifference(incomeAmount, expensesAmount);
            try {
                PropertyUtils.setProperty(dbRow, propertyName, difference);
                // Example: income of 1000 and expenses of 750 give dbRow 250 and dgRow 250 / 1000
                // = 25.00.
                PropertyUtils.setProperty(dgRow, propertyName, calcPercentage(difference, incomeAmount));



            } catch (Exception ex) {
                Logger.getLogger(ProjectBalanceBeanDBDGListener.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            System.out.println("Hopper over  invoicedAmount");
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
        // With no income there is no margin to divide out, so zero is returned.
        if (n2 == null || n2.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        if (n1 == null) {
            n1 = BigDecimal.ZERO;
        }

        // Divides at scale 10, multiplies by 100, then rounds to two decimals: 1 / 3 gives
        // 0.3333333333, then 33.33333333300, then 33.33.
        return n1.divide(n2, 10, RoundingMode.HALF_UP).multiply(new BigDecimal("100")).setScale(2, RoundingMode.HALF_UP);
    }
}
