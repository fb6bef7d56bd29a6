/*
 * Search hit for an invoice: read-only customer, invoice id and number, and a paid amount that can
 * also be set.
 */
package com.garrevex.web.client.invoice;

public class InvoiceSearchResultDTO extends BaseDTO {
    /**
     * Object-typed, so callers must check the customer id's runtime type before casting.
     */
    private Object customerId;
    private Long invoiceId;
    private Integer invoiceNo;
    private Double paidAmount;

    public Object getCustomerId() {
        return customerId;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public Integer getInvoiceNo() {
        return invoiceNo;
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }

}
