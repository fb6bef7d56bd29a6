package com.garrevex.restclient.efaktura.model;

public class ActivationResponse {
    private boolean code;

    public boolean getCode() {
        return code;
    }

}
