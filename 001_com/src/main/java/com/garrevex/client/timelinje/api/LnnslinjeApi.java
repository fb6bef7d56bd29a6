package com.garrevex.client.timelinje.api;

import com.garrevex.client.utils.ApiClient;

public class LnnslinjeApi {

    public LnnslinjeApi(ApiClient arg0) {
        // TODO-PC ctor
    }

}
