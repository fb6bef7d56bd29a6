/*
 * Wraps the one invoice a lookup found, or null if none is set.
 */
package com.garrevex.restclient.efaktura.model;

public class FindInvoiceResponse {
    private Invoice invoice;

    public Invoice getInvoice() {
        return invoice;
    }

}
