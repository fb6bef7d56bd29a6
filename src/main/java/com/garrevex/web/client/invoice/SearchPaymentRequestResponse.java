/*
 * Wraps the list of payment request search results returned by a search.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;

public class SearchPaymentRequestResponse {
    private List<PaymentRequestSearchResultDTO> paymentRequestSearchResult;

    /**
     * Creates the list lazily, so an empty response yields an empty list rather than null.
     */
    public List<PaymentRequestSearchResultDTO> getPaymentRequestSearchResult() {
        if (paymentRequestSearchResult == null) {
            paymentRequestSearchResult = new ArrayList<PaymentRequestSearchResultDTO>();
        }
        return paymentRequestSearchResult;
    }

}
