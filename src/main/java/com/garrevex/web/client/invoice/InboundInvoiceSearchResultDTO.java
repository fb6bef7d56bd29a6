/*
 * Read-only search hit for an inbound invoice, giving its id, invoice number and supplier name,
 * each null when absent.
 */
package com.garrevex.web.client.invoice;

public class InboundInvoiceSearchResultDTO extends BaseDTO {
    private Long inboundInvoiceId;
    private String invoiceNo;
    private String supplierName;

    public Long getInboundInvoiceId() {
        return inboundInvoiceId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getSupplierName() {
        return supplierName;
    }

}
