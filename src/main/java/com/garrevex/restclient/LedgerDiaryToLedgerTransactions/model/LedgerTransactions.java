/*
 * Holds the account and ledger records of a ledger answer; each getter stores an empty list in
 * place of a missing one, so callers can iterate without null checks.
 */
package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model;

import java.util.ArrayList;
import java.util.List;

public class LedgerTransactions {
    private List<AccountPoster> accountRecords;
    private List<LedgerPost> ledgerRecords;

    public List<AccountPoster> getAccountRecords() {
        if (accountRecords == null) {
            accountRecords = new ArrayList<AccountPoster>();
        }
        return accountRecords;
    }

    public List<LedgerPost> getLedgerRecords() {
        if (ledgerRecords == null) {
            ledgerRecords = new ArrayList<LedgerPost>();
        }
        return ledgerRecords;
    }

}
