package com.garrevex.client.timelinje.api;

import com.garrevex.client.utils.ApiClient;

public class TimelinjeApi {

    public TimelinjeApi(ApiClient arg0) {
        // TODO-PC ctor
    }

}
