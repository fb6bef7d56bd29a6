package com.garrevex.web.client.config;

public class UpdateUnitsResponse {
    private Object responses;

    public Object getResponses() {
        return responses;
    }

}
