package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.api;

import com.garrevex.restclient.LedgerDiaryToLedgerTransactions;

import java.util.List;

public class DefaultApi {
    private LedgerDiaryToLedgerTransactions.ApiClient apiClient;

    public LedgerDiaryToLedgerTransactions.ApiClient getApiClient() {
        return apiClient;
    }

    public LedgerDiaryToLedgerTransactions.LedgerTransactionsResponse getLedgerFromDiary(String arg0, List<LedgerDiaryToLedgerTransactions.LedgerDiary> arg1) {
        // TODO-PC
        return null;
    }

}
