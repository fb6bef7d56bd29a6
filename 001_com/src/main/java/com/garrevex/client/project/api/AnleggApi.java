package com.garrevex.client.project.api;

import com.garrevex.client.utils.ApiClient;

public class AnleggApi {

    public AnleggApi(ApiClient arg0) {
        // TODO-PC ctor
    }

}
