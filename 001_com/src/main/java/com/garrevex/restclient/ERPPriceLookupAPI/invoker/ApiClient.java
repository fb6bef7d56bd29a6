package com.garrevex.restclient.ERPPriceLookupAPI.invoker;

public class ApiClient {
    private Object authentications;
    private Object basePath;

    public Object getAuthentications() {
        return authentications;
    }

    public void setBasePath(Object basePath) {
        this.basePath = basePath;
    }

}
