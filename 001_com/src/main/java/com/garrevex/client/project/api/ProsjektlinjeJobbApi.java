package com.garrevex.client.project.api;

import com.garrevex.client.utils.ApiClient;

public class ProsjektlinjeJobbApi {

    public ProsjektlinjeJobbApi(ApiClient arg0) {
        // TODO-PC ctor
    }

}
