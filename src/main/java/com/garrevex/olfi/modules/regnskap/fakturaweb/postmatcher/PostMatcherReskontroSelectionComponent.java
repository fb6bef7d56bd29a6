/*
 * Filter panel that turns the user's choices into a where clause for reskontroposter. Its starting
 * values come from the payment. When the payment has no kundeid, the due-date range and the amount
 * range are set around the payment; otherwise the dates span a wide range and the amounts are
 * zero, which getSelection treats as no bound. Changing the customer number refreshes the shown
 * customer name, and PostMatcherComponent reads getSelection and the only-unpaid box when it loads
 * posts.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher;

import com.jgoodies.binding.value.ValueHolder;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PostMatcherReskontroSelectionComponent extends JPanel {

    private final JTextField customerId;
    private final ValueHolder customerIdHolder;
    private final JLabel customerName = new JLabel();
    private final JDatePicker dueDateFrom;
    private final JDatePicker dueDateTo;
    private final JTextField amountFrom;
    private final JTextField amountTo;
    private final JCheckBox onlyUnpaid = new JCheckBox("Bare ubetalte", true);
    private final ocr_transObject source;
    private final ValueHolder toAmount;
    private final ValueHolder fromAmount;
    private final PostMatcherReskontroSelectionView view = new PostMatcherReskontroSelectionView();

    public PostMatcherReskontroSelectionComponent(ocr_transObject source) {
        super(new BorderLayout());
        this.source = source;
        customerIdHolder = new ValueHolder(source.getKundeid());
        // A kundeid of 0 means the payment has no customer, and only then are the date and amount
        // defaults narrowed.
        boolean noCustomer = source.getKundeid() == 0;
        customerId = CustomComponentFactory.createIntegerField(customerIdHolder);
        sokObject.addSearch(new DBService(kundeObject.class), customerId, "kunde", customerIdHolder);
        customerName.setText(source.getKundenavn());

        Calendar c = Calendar.getInstance();
        // The start date defaults to one month before the remittance date, but it is replaced by
        // the earliest foringsdato among posts with betalt = 0 when that query returns a date.
        c.setTime(source.getRemittance_date());
        c.add(Calendar.MONTH, -1);
        jData sql = new jData();
        try {
            sql.query("select min(reskontroposter.FORINGSDATO) date from reskontroposter where betalt = 0");
            if (sql.gotoFirst() && sql.getPropertyDate("date") != null) {
                c.setTime(sql.getPropertyDate("date"));
            }
        } finally {
            // Closed in finally so the query is released even if it throws.
            sql.close();
        }
        // With a customer set, the start is the epoch, new Date(0).
        ValueHolder fromDate = new ValueHolder(noCustomer ? c.getTime() : new Date(0));
        dueDateFrom = CustomComponentFactory.createDateComboBox(fromDate);

        // The end date defaults to one month after the remittance date. The calendar is reset
        // first because it may hold the query's date.
        c.setTime(source.getRemittance_date());
        c.add(Calendar.MONTH, 1);
        // Deprecated constructor: year is offset from 1900, month is zero-based
        ValueHolder toDate = new ValueHolder(noCustomer ? c.getTime() : new java.sql.Date(200, 11, 31));
        dueDateTo = CustomComponentFactory.createDateComboBox(toDate);
        // Without a customer, the amount range is set around the payment using the
        // getPurregebyrnivaa1 and getPurregebyrnivaa2 values of Workbench.getFirma(). Example: an
        // amount of 1000 with values 50 and 100 gives an upper bound of (1000 + 50 + 100) × 1.1 =
        // 1265 and a lower bound of (1000 − 50 + 100) × 0.9 = 945.
        toAmount = new ValueHolder(noCustomer ? source.getAmount().add(Workbench.getFirma().getPurregebyrnivaa1()).add(Workbench.getFirma().getPurregebyrnivaa2())
                .multiply(new BigDecimal("1.1"))
                : BigDecimal.ZERO);
        fromAmount = new ValueHolder(noCustomer ? source.getAmount().subtract(Workbench.getFirma().getPurregebyrnivaa1()).add(Workbench.getFirma().getPurregebyrnivaa2())
                .multiply(new BigDecimal("0.9"))
                : BigDecimal.ZERO);
        amountFrom = CustomComponentFactory.createBigDecimalField(fromAmount);
        amountTo = CustomComponentFactory.createBigDecimalField(toAmount);



        customerIdHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Looks up the name for the new customer number whenever the holder's value
                // changes.
                customerName.setText(RecordNameUtil.getKundenavn(((Integer) evt.getNewValue()).intValue()));
            }
        });

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        add(view);
    }

    /**
     * Builds the where clause from the current field values. It starts with 1=1 so every condition
     * can be appended with a leading and, even when none apply.
     */
    public String getSelection() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" 1=1 ");
        Object customerValue = customerIdHolder.getValue();
        // A missing or zero customer number adds no customer filter.
        if (customerValue instanceof Number && ((Number) customerValue).intValue() != 0) {
            stringBuilder.append("\n and reskontroposter.reskontronr=" + ((Number) customerValue).intValue());
        }
        Date fromDate = dueDateFrom.getSelectedDate();
        Date toDate = dueDateTo.getSelectedDate();
        // Dates are written as java.sql.Date strings in yyyy-mm-dd form. If only one bound is set,
        // the condition is one-sided.
        if (fromDate != null && toDate != null) {
            stringBuilder.append("\n and reskontroposter.forfallsdato >='").append(new java.sql.Date(fromDate.getTime())).append("' and reskontroposter.forfallsdato <= '").append(new java.sql.Date(toDate.getTime())).append("'");
        } else if (fromDate != null) {
            stringBuilder.append("\n and reskontroposter.forfallsdato >='").append(new java.sql.Date(fromDate.getTime())).append("'");
        } else if (toDate != null) {
            stringBuilder.append("\n and reskontroposter.forfallsdato <='").append(new java.sql.Date(toDate.getTime())).append("'");
        }
        BigDecimal amountFrom = (BigDecimal) this.fromAmount.getValue();
        BigDecimal amountTo = (BigDecimal) this.toAmount.getValue();
        // A zero amount counts as unset. Example: from 945 and to 0 gives only belop >= '945'.
        if (amountFrom != null && amountTo != null && amountFrom.signum() != 0 && amountTo.signum() != 0) {
            stringBuilder.append("\n and reskontroposter.belop >= '").append(amountFrom).append("' and reskontroposter.belop <= '").append(amountTo).append("'");
        } else if (amountFrom != null && amountFrom.signum() != 0) {
            stringBuilder.append("\n and reskontroposter.belop >='").append(amountFrom).append("'");
        } else if (amountTo != null && amountTo.signum() != 0) {
            stringBuilder.append("\n and reskontroposter.belop <='").append(amountTo).append("'");
        }
        // When unchecked, paid posts are included as well.
        if (onlyUnpaid.isSelected()) {
            stringBuilder.append("\n and reskontroposter.betalt = 0");
        }
        System.out.println("spørring: \n" + stringBuilder.toString());
        return stringBuilder.toString();
    }

    public JCheckBox getOnlyUnpaid() {
        return onlyUnpaid;
    }
    
}
