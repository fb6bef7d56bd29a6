/*
 * Holds the status code of an activation answer, read through one getter.
 */
package com.garrevex.restclient.efaktura.model;

public class ActivationResponse {
    private Integer code;

    public Integer getCode() {
        return code;
    }

}
