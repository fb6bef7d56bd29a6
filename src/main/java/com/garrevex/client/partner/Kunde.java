/*
 * Two string fields, lisenseier and orgnr, read through getters only; JAXB fills them by field.
 */
package com.garrevex.client.partner;

public class Kunde {
    private String lisenseier;
    private String orgnr;

    public String getLisenseier() {
        return lisenseier;
    }

    public String getOrgnr() {
        return orgnr;
    }

}
