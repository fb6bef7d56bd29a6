package com.garrevex.client.project.api;

import com.garrevex.client.utils.ApiClient;

public class KundeApi {

    public KundeApi(ApiClient arg0) {
        // TODO-PC ctor
    }

}
