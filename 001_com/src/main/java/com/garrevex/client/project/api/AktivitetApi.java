package com.garrevex.client.project.api;

import com.garrevex.client.utils.ApiClient;

public class AktivitetApi {

    public AktivitetApi(ApiClient arg0) {
        // TODO-PC ctor
    }

}
