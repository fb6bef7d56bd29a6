/*
 * Holds a customer's credit limit, outstanding and overdue sums, reminder count and
 * debt-collection count, and exposes them as a fixed five-row, two-column read-only table. Column
 * 0 holds the labels and column 1 the figures. customerChanged resets every figure, fills them
 * with five separate database queries keyed on the customer id, and then calls updateOrderStatus.
 * That method turns the figures, plus up to two further date lookups, into one of three payment
 * levels. Until customerChanged has run, every figure is zero and the level is
 * NO_PROBLEMS_WITH_NEW_ORDERS.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.paymenthistory;

import com.garrevex.core.util.TimeDifference;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import java.math.BigDecimal;
import java.util.Date;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class PaymentHistoryTableModel extends DefaultTableModel implements CustomerChangeListener, TableModel {
    
    /**
     * Payment levels that the gadget reads to choose its flag colour; they are compared by value,
     * so each must stay distinct.
     */
    public static int NO_PROBLEMS_WITH_NEW_ORDERS = 1;
    public static int CAREFULL_WITH_NEW_ORDERS = 2;
    public static int WARNING_WITH_NEW_ORDERS = 3;
    private BigDecimal creditAmount = BigDecimal.ZERO;
    private BigDecimal waitingForPayment = BigDecimal.ZERO;
    private BigDecimal overdue = BigDecimal.ZERO;
    private int numberOfPaymentReminders = 0;
    private int debtCollections = 0;
    private int paymentLevel = NO_PROBLEMS_WITH_NEW_ORDERS;

    public int getPaymentLevel() {
        return paymentLevel;
    }

    /**
     * Escapes a value for use inside a single-quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Backslashes are doubled before quotes are doubled, so the added quote characters are not
        // escaped again; for example O'Neil becomes O''Neil and cannot close the literal early.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
    
    @Override
    public void customerChanged(String newCustomer) {
        // Figures are reset before querying, so a query that returns no row leaves zero rather
        // than the previous customer's value.
        creditAmount = BigDecimal.ZERO;
        waitingForPayment = BigDecimal.ZERO;
        overdue = BigDecimal.ZERO;
        numberOfPaymentReminders = 0;
        debtCollections = 0;
        
        
        jData sql = new jData();

        try {
            sql.query("select KREDITTBELOP, KREDITTSJEKK from kunde where kundeid='" + escapeSql(newCustomer) + "'");
            if(sql.gotoFirst()) {
                // The credit limit is only taken when credit checking is on for the customer;
                // otherwise it stays zero, which updateOrderStatus treats as no limit at all.
                if(sql.getPropertyboolean("KREDITTSJEKK")) {
                    creditAmount = sql.getPropertyBigDecimalNotNull("KREDITTBELOP");
                }
            }
        } finally {
            // Each lookup closes its connection in finally, so a failing query does not leave it
            // open; the exception still reaches the caller, and later figures are not fetched.
            sql.close();
        }
        
        jData sql1 = new jData();

        try {
            // Sums the amounts of all unpaid ledger entries for the customer, giving the total
            // outstanding shown in row 1.
            sql1.query("select sum(BELOP) as debt from reskontroposter where betalt=0 and reskontronr='" + escapeSql(newCustomer) + "'");
            if(sql1.gotoFirst()) {
                waitingForPayment = sql1.getPropertyBigDecimalNotNull("debt");
            }
        } finally {
            sql1.close();
        }

        jData sql2 = new jData();

        try {
            // Same sum restricted to entries whose due date has already passed, so entries not yet
            // due never count as overdue.
            sql2.query("select sum(BELOP) as overdueDebt from reskontroposter where betalt=0 and reskontronr='" + escapeSql(newCustomer) + "' and FORFALLSDATO < now()");
            if(sql2.gotoFirst()) {
                overdue = sql2.getPropertyBigDecimalNotNull("overdueDebt");
            }
        } finally {
            sql2.close();
        }

        jData sql3 = new jData();

        try {
            // Counts entries that have been reminded at least once, not the total number of
            // reminders sent.
            sql3.query("select count(reskontronr) as paymentReminders from reskontroposter where antallpurret>0 and reskontronr='" + escapeSql(newCustomer) + "'");
            if(sql3.gotoFirst()) {
                numberOfPaymentReminders = sql3.getPropertyint("paymentReminders");
            }
        } finally {
            sql3.close();
        }

        jData sql4 = new jData();

        try {
            // Entries at reminder level 3 or above are counted as debt collections.
            sql4.query("select count(reskontronr) as debtCollections from reskontroposter where purrenivaa>=3 and reskontronr='" + escapeSql(newCustomer) + "'");
            if(sql4.gotoFirst()) {
                debtCollections = sql4.getPropertyint("debtCollections");
            }
            
        } finally {
            sql4.close();
        }


        updateOrderStatus(newCustomer);
    }

    /**
     * Get number of rows.
     */
    public int getRowCount() {
        // The row count is fixed at five to match the five labelled figures in getValueAt,
        // whatever data the DefaultTableModel holds itself.
        return 5;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Column 0 returns the row's label and column 1 its figure; any row or column outside
        // those ranges ends with Ukjent.
        switch (columnIndex) {
            case 0:
                switch (rowIndex) {
                    case 0:
                        return "Kredittgrense";
                    case 1:
                        return "Totalt utestående";
                    case 2:
                        return "Forfallt utestående";
                    case 3:
                        return "Antall purringer";
                    case 4:
                        return "Antall inkasso";
                }
            case 1:
                switch (rowIndex) {
                    case 0:
                        return creditAmount;
                    case 1:
                        return waitingForPayment;
                    case 2:
                        return overdue;
                    case 3:
                        return numberOfPaymentReminders;
                    case 4:
                        return debtCollections;
                }
        }
        return "Ukjent";
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Cells are never editable, matching isCellEditable, so any write is rejected.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private void updateOrderStatus(String customer) {
        // Starts from the best level, so a customer who passes every check below keeps it.
        paymentLevel = NO_PROBLEMS_WITH_NEW_ORDERS;
        
        // A zero limit means no limit applies. With a limit, outstanding at or above it gives a
        // warning: a limit of 10000 with 12000 outstanding yields -2000, so the level becomes
        // WARNING_WITH_NEW_ORDERS.
        if(creditAmount.compareTo(BigDecimal.ZERO) != 0 && (creditAmount.subtract(waitingForPayment).compareTo(BigDecimal.ZERO) <= 0)) {
            paymentLevel = WARNING_WITH_NEW_ORDERS;
            return;
        }
        
        // Any positive outstanding sum also ends in a warning, so the checks below run only when
        // nothing positive is owed.
        if(waitingForPayment.compareTo(BigDecimal.ZERO) > 0) {
            paymentLevel = WARNING_WITH_NEW_ORDERS;
            return;
        }
        
        // For debt collections, the newest due date among entries above level 3 decides: over a
        // year ago gives careful, anything newer gives a warning and returns at once. If no such
        // entry is found, the level stays unchanged.
        if(debtCollections > 0) {
            jData sql = new jData();

            try {
                sql.query("select FORFALLSDATO from reskontroposter where reskontronr='" + escapeSql(customer) + "' and purrenivaa > 3 order by FORFALLSDATO desc limit 1");
                if(sql.gotoFirst()) {
                    Date lastOverdue = sql.getPropertyDate("FORFALLSDATO");
                    TimeDifference.Time t = TimeDifference.calcTimeBetweenDates(lastOverdue, new Date());
                    if(t.getYears() > 0) {
                        paymentLevel = CAREFULL_WITH_NEW_ORDERS;
                    } else {
                        paymentLevel = WARNING_WITH_NEW_ORDERS;
                        return;
                    }               
                } 
            } finally {
                sql.close();
            }        
        }
        
        // With more than three reminded entries, the newest reminded due date decides: careful
        // when the days reported exceed 60 or at least a year has passed, otherwise warning. This
        // can override a careful result from the debt-collection check, for example an old
        // collection plus a reminder due 10 days ago ends as a warning.
        if(numberOfPaymentReminders > 3) {
            jData sql = new jData();

            try {
                sql.query("select FORFALLSDATO from reskontroposter where reskontronr='" + escapeSql(customer) + "' and ANTALLPURRET > 0 order by FORFALLSDATO desc limit 1");
                if(sql.gotoFirst()) {
                    Date lastOverdue = sql.getPropertyDate("FORFALLSDATO");
                    TimeDifference.Time t = TimeDifference.calcTimeBetweenDates(lastOverdue, new Date());
                    if(t.getDays() > 60 || t.getYears() > 0) {
                        paymentLevel = CAREFULL_WITH_NEW_ORDERS;
                    } else {
                        paymentLevel = WARNING_WITH_NEW_ORDERS;
                    }            
                } 
            } finally {
                sql.close();
            }        
            return;
        }

    }
    
}
