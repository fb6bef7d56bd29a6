/*
 * Holds one invoice's number, status text, status id and rejection reason; all are object types,
 * so each may be null.
 */
package com.garrevex.restclient.efaktura.model;

public class Invoice {
    private Long invoiceNumber;
    private String rejectedReason;
    private String status;
    private Long statusId;

    public Long getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public String getStatus() {
        return status;
    }

    public Long getStatusId() {
        return statusId;
    }

}
