/*
 * Holds the invoices a search found.
 */
package com.garrevex.restclient.efaktura.model;

import java.util.ArrayList;
import java.util.List;

public class InvoiceSearchResponse {
    private List<Invoice> invoice;

    public List<Invoice> getInvoice() {
        // A missing list becomes an empty one that is stored, so callers never get null and later
        // calls return the same list.
        if (invoice == null) {
            invoice = new ArrayList<Invoice>();
        }
        return invoice;
    }

}
