package com.garrevex.restclient.cms.invoker;

import com.garrevex.restclient.cms.invoker.auth.Authentication;

import java.util.Map;

public class ApiClient {
    private Map<String,Authentication> authentications;
    private Object basePath;

    public Map<String,Authentication> getAuthentications() {
        return authentications;
    }

    public void setBasePath(Object basePath) {
        this.basePath = basePath;
    }

}
