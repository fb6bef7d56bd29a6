/*
 * Holds one boolean status from JSON; false when the field is absent.
 */
package com.garrevex.restclient.cms.model;

public class BooleanStatusResponse {
    private boolean status;

    public boolean isStatus() {
        return status;
    }

}
