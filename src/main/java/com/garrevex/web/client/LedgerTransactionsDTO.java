/*
 * Wraps a ledger number with a list of transactions typed only as Object.
 */
package com.garrevex.web.client;

import java.util.ArrayList;
import java.util.List;

public class LedgerTransactionsDTO {
    private List<Object> ledgerTransactions;
    private int ledgerNumber;

    /**
     * Creates the list on first call, so it never returns null; callers fill it by adding to the
     * returned list.
     */
    public List<Object> getLedgerTransactions() {
        if (ledgerTransactions == null) {
            ledgerTransactions = new ArrayList<Object>();
        }
        return ledgerTransactions;
    }

    public void setLedgerNumber(int ledgerNumber) {
        this.ledgerNumber = ledgerNumber;
    }

}
