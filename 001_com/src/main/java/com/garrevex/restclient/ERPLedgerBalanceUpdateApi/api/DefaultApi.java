package com.garrevex.restclient.ERPLedgerBalanceUpdateApi.api;

import com.garrevex.restclient.ERPLedgerBalanceUpdateApi;

public class DefaultApi {
    private ERPLedgerBalanceUpdateApi.ApiClient apiClient;

    public ERPLedgerBalanceUpdateApi.ApiClient getApiClient() {
        return apiClient;
    }

    public Object updateLedgerBalance(String arg0, ERPLedgerBalanceUpdateApi.BalanceUpdateRequest arg1) {
        // TODO-PC
        return null;
    }

}
