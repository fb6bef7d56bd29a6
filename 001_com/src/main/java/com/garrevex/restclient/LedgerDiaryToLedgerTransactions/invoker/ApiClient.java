package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.invoker;

import com.garrevex.restclient.LedgerDiaryToLedgerTransactions;

import java.util.Map;

public class ApiClient {
    private Map<String,LedgerDiaryToLedgerTransactions.Authentication> authentications;
    private Object basePath;
    private boolean debugging;

    public Map<String,LedgerDiaryToLedgerTransactions.Authentication> getAuthentications() {
        return authentications;
    }

    public void setBasePath(Object basePath) {
        this.basePath = basePath;
    }

    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

}
