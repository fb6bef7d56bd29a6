/*
 * Says whether a company is active; the Boolean may be null.
 */
package com.garrevex.restclient.efaktura.model;

public class Company {
    private Boolean isActive;

    public Boolean isIsActive() {
        return isActive;
    }

}
