package com.garrevex.web.client.invoice;

public class InboundInvoiceSearchResultDTO extends BaseDTO {
    private Long inboundInvoiceId;
    private Long invoiceNo;
    private Object supplierName;

    public Long getInboundInvoiceId() {
        return inboundInvoiceId;
    }

    public Long getInvoiceNo() {
        return invoiceNo;
    }

    public Object getSupplierName() {
        return supplierName;
    }

}
