package com.garrevex.client.timelinje.api;

import com.garrevex.client.utils.ApiClient;

public class TimeeksportApi {

    public TimeeksportApi(ApiClient arg0) {
        // TODO-PC ctor
    }

}
