package com.garrevex.restclient.ERPLedgerBalanceUpdateApi.invoker;

public class ApiClient {
    private Object authentications;
    private Object basePath;
    private boolean debugging;

    public Object getAuthentications() {
        return authentications;
    }

    public void setBasePath(Object basePath) {
        this.basePath = basePath;
    }

    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

}
