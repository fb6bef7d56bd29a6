package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model;

import com.garrevex.restclient.LedgerDiaryToLedgerTransactions;

public class LedgerTransactionsResponse {
    private LedgerDiaryToLedgerTransactions.LedgerTransactions ledgerTransactions;

    public LedgerDiaryToLedgerTransactions.LedgerTransactions getLedgerTransactions() {
        return ledgerTransactions;
    }

}
