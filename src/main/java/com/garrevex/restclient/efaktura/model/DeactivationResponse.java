/*
 * Holds the status code of a deactivation answer, read through one getter.
 */
package com.garrevex.restclient.efaktura.model;

public class DeactivationResponse {
    private Integer code;

    public Integer getCode() {
        return code;
    }

}
