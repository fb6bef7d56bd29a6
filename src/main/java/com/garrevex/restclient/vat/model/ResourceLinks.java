package com.garrevex.restclient.vat.model;

/**
 * The addresses a data element of an instance is read from.
 */
public class ResourceLinks {
    /**
     * Null unless filled, so readers of getApps must allow for that.
     */
    private String apps;

    public String getApps() {
        return apps;
    }

}
