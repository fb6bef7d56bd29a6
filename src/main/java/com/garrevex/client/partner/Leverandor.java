/*
 * Holds six string fields with getters only; JAXB fills them through the fields, as the package
 * annotation sets, so an element missing from the XML leaves its field null and its getter returns
 * null.
 */
package com.garrevex.client.partner;

public class Leverandor {
    private String adresse1;
    private String adresse2;
    private String navn;
    private String orgnbr;
    private String postnrid;
    private String poststed;

    public String getAdresse1() {
        return adresse1;
    }

    public String getAdresse2() {
        return adresse2;
    }

    public String getNavn() {
        return navn;
    }

    public String getOrgnbr() {
        return orgnbr;
    }

    public String getPostnrid() {
        return postnrid;
    }

    public String getPoststed() {
        return poststed;
    }

}
