/*
 * Holds one receiver's identifier, read through one getter.
 */
package com.garrevex.restclient.efaktura.model;

public class Receiver {
    private String eFakturaIdentifier;

    public String getEFakturaIdentifier() {
        return eFakturaIdentifier;
    }

}
