/*
 * Set-only payment record: bank account, currency code, invoice, paid amount and payment date.
 */
package com.garrevex.web.client.invoice;

import javax.xml.datatype.XMLGregorianCalendar;

public class InvoicePaymentDTO extends BaseDTO {
    /**
     * Bank account id and invoice id are typed as Object, so any value type can be passed in.
     */
    private Object bankAccountId;
    private String currencyCode;
    private Object invoiceId;
    /**
     * Primitive, so an unset paid amount stays 0.0.
     */
    private double paidAmount;
    private XMLGregorianCalendar paymentDate;

    public void setBankAccountId(Object bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setInvoiceId(Object invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPaymentDate(XMLGregorianCalendar paymentDate) {
        this.paymentDate = paymentDate;
    }

}
