package com.garrevex.client.timelinje.api;

import com.garrevex.client.utils.ApiClient;

public class TimeeksportApi31 {

    public TimeeksportApi31(ApiClient arg0) {
        // TODO-PC ctor
    }

}
