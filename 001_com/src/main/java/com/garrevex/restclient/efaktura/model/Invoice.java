package com.garrevex.restclient.efaktura.model;

public class Invoice {
    private Object invoiceNumber;
    private Object rejectedReason;
    private Object status;
    private Object statusId;

    public Object getInvoiceNumber() {
        return invoiceNumber;
    }

    public Object getRejectedReason() {
        return rejectedReason;
    }

    public Object getStatus() {
        return status;
    }

    public Object getStatusId() {
        return statusId;
    }

}
