package com.garrevex.client.project.api;

import com.garrevex.client.utils.ApiClient;

public class ProsjektApi {

    public ProsjektApi(ApiClient arg0) {
        // TODO-PC ctor
    }

}
