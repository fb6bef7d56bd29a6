/*
 * Order subclass that adds an invoice date and, as a plain string, the invoice it is credited
 * towards. Both fields stay null until they are set.
 */
package com.garrevex.olfi.modules.importer.datawrappers;

import java.util.Date;

public class Invoice extends Order {
    private Date invoiceDate = null;
    private String creditedTowardsInvoice = null;

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getCreditedTowardsInvoice() {
        return creditedTowardsInvoice;
    }

    public void setCreditedTowardsInvoice(String creditedTowardsInvoice) {
        this.creditedTowardsInvoice = creditedTowardsInvoice;
    }
}
