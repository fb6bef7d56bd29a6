package com.garrevex.client.timelinje.api;

import com.garrevex.client.utils.ApiClient;

public class DefaultApi {

    public DefaultApi(ApiClient arg0) {
        // TODO-PC ctor
    }

}
