package com.garrevex.gui.table.bugs.groupingrowbug;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Errechnet die PropertyBeans fuer DB und DGs.
 */
public class ProjectBalanceBeanDBDGListener implements PropertyChangeListener {

    private final ProjectBalanceBean dbRow;
    private final ProjectBalanceBean dgRow;
    private final List<ProjectBalanceBean> incomeRows;
    private final List<ProjectBalanceBean> expensesRows;

    /**
     * Listener fuer Erloese und Aufwendungen. Berechnet automatisch die
     * Differenz der Summe.
     *
     * @param dbRow Row fuer die Db
     * @param dgRow Row fuer die dgs
     * @param incomeRows Erloese
     * @param expensesRows Aufwendungen
     */
    public ProjectBalanceBeanDBDGListener(ProjectBalanceBean dbRow,
            ProjectBalanceBean dgRow,
            List<ProjectBalanceBean> incomeRows,
            List<ProjectBalanceBean> expensesRows) {
        this.dbRow = dbRow;
        this.dgRow = dgRow;
        this.incomeRows = incomeRows;
        this.expensesRows = expensesRows;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        Object source = evt.getSource();

        // Percentages on the result rows are forced back to null; the nested null event returns to
        // this branch and stops, since the new value is then null.
        if (source == dbRow || source == dgRow) {
            if ("producedPercentage".equals(propertyName)) {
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
        } else if (evt.getNewValue() instanceof BigDecimal || evt.getOldValue() instanceof BigDecimal) {
            calculateDBDG(propertyName);
        }
    }

    /**
     * Wird nicht automatisch ausgeloest beim setzen des Listeners. Das ganze ist
     * um einen initialen Wert bei allen Zellen setzen zu koennen.
     */
    public void calcAll() {
        PropertyDescriptor[] propertyDescriptors = PropertyUtils.getPropertyDescriptors(dbRow);
        for (PropertyDescriptor p : propertyDescriptors) {
            Class<?> propertyType = p.getPropertyType();
            if (propertyType != null) {
                // Comparing the type name matches exactly BigDecimal, not subclasses.
                String wtf = propertyType.toString();
                if ("class java.math.BigDecimal".equals(wtf)) {
                    //fires calculateDBDG
                    propertyChange(new PropertyChangeEvent("calcAll", p.getName(), null, BigDecimal.ZERO));
                }
            }
        }
    }

    /**
     * Wird bei jedem PropertyListener aufruf gefeuert, ausser die Source ist die
     * DB- oder DG-Row.
     */
    public List<ProjectBalanceBean> calculateDBDG(String propertyName) {
        List<ProjectBalanceBean> beans = new ArrayList<>();

        BigDecimal incomeAmount = BigDecimal.ZERO;
        BigDecimal expensesAmount = BigDecimal.ZERO;

        //errechnen incomeAbrechnungen
        if (incomeRows != null) {
            for (ProjectBalanceBean b : incomeRows) {
                try {
                    // Every row must have a BigDecimal property with this name; a failing read is
                    // logged and that row counts as zero.
                    BigDecimal property = (BigDecimal) PropertyUtils.getProperty(b, propertyName);
                    incomeAmount = calcSum(incomeAmount, property);
                } catch (Exception ex) {
                    Logger.getLogger(ProjectBalanceBeanDBDGListener.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        //errechnen expensesAbrechnungen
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

        BigDecimal difference = calcDifference(incomeAmount, expensesAmount);

        //setzen db und dg
        try {
            PropertyUtils.setProperty(dbRow, propertyName, difference);
            // Example: income 200, expenses 150 gives db 50 and dg 50/200 = 0.2500 * 100 =
            // 25.0000.
            PropertyUtils.setProperty(dgRow, propertyName, calcPercentage(difference, incomeAmount));
        } catch (Exception ex) {
            Logger.getLogger(ProjectBalanceBeanDBDGListener.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Always returns an empty list.
        return beans;
    }

    //----- Helper Methoden
    /**
     * Errechnet die Differenz, wenn jeweils Parameter null sind, wird er auf ZERO
     * gesetzt.
     */
    private BigDecimal calcDifference(BigDecimal n1, BigDecimal n2) {
        if (n2 == null) {
            n2 = BigDecimal.ZERO;
        }
        if (n1 == null) {
            n1 = BigDecimal.ZERO;
        }
        return n1.subtract(n2);
    }

    /**
     * Errechnet die Summe, wenn jeweils Parameter null sind wird er auf ZERO
     * gesetzt.
     */
    private BigDecimal calcSum(BigDecimal n1, BigDecimal n2) {
        if (n2 == null) {
            n2 = BigDecimal.ZERO;
        }
        if (n1 == null) {
            n1 = BigDecimal.ZERO;
        }
        return n1.add(n2);
    }

    /**
     * Errechnet die Prozent, Nenner wird bei ZERO 1 gesetzt, wenn jeweils der
     * Wert null ist, wird er auf ZERO gesetzt.
     *
     * @param n1 Zähler
     * @param n2 Nenner
     */
    private BigDecimal calcPercentage(BigDecimal n1, BigDecimal n2) {
        // Zero or null income divides by 1, so the dg row then holds the difference times 100
        // instead of failing.
        if (n2 == null || n2.compareTo(BigDecimal.ZERO) == 0) {
            n2 = BigDecimal.ONE;
        }
        if (n1 == null) {
            n1 = BigDecimal.ZERO;
        }
        return n1.divide(n2, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
    }

}
