/*
 * Holds the status code and message returned after sending an invoice.
 */
package com.garrevex.restclient.efaktura.model;

public class SendInvoiceResponse {
    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
