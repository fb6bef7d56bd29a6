/*
 * Wraps the ledger transactions of an answer; the getter returns null when the JSON had none.
 */
package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model;

public class LedgerTransactionsResponse {
    private LedgerTransactions ledgerTransactions;

    public LedgerTransactions getLedgerTransactions() {
        return ledgerTransactions;
    }

}
