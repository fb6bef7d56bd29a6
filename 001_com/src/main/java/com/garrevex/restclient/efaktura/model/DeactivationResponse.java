package com.garrevex.restclient.efaktura.model;

public class DeactivationResponse {
    private Object code;

    public Object getCode() {
        return code;
    }

}
