package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model;

import com.garrevex.restclient.LedgerDiaryToLedgerTransactions;

import java.util.ArrayList;
import java.util.List;

public class LedgerTransactions {
    private List<LedgerDiaryToLedgerTransactions.AccountPoster> accountRecords;
    private List<LedgerDiaryToLedgerTransactions.LedgerPost> ledgerRecords;

    public List<LedgerDiaryToLedgerTransactions.AccountPoster> getAccountRecords() {
        if (accountRecords == null) {
            accountRecords = new ArrayList<LedgerDiaryToLedgerTransactions.AccountPoster>();
        }
        return accountRecords;
    }

    public List<LedgerDiaryToLedgerTransactions.LedgerPost> getLedgerRecords() {
        if (ledgerRecords == null) {
            ledgerRecords = new ArrayList<LedgerDiaryToLedgerTransactions.LedgerPost>();
        }
        return ledgerRecords;
    }

}
