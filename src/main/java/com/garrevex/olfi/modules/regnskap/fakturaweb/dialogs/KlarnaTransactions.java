package com.garrevex.olfi.modules.regnskap.fakturaweb.dialogs;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One payment row of a Klarna settlement file: date, invoice number (used as KID), order number
 * and amount.
 */
public class KlarnaTransactions {
    private Date date;
    private String invoiceNumber;
    private String orderNumber;
    private BigDecimal amount;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
