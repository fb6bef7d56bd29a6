/*
 * Holds one customer's id, organisation number, name, two address lines, postal code and place as
 * plain mutable properties, with no validation and no derived values.
 */
package com.garrevex.olfi.services.tokens.gui.model;

/**
 * Mutable bean for one customer row; the garrevex flag is stored as given and carries no other logic
 * here.
 */
public class LocalKunde {
    private boolean garrevex;
    /**
     * Being an int, the id can never be null; a bean made with the no-arg constructor reports 0
     * until setKundeid is called.
     */
    private int kundeid;
    private String orgnummer;
    private String navn;
    private String adresse1;
    private String adresse2;
    /**
     * Kept as a String, so the value comes back exactly as passed, including any leading zeros.
     */
    private String postnrid;
    private String poststed;

    /**
     * Leaves garrevex false, kundeid 0 and all six strings null, for callers that fill the bean
     * through setters.
     */
    public LocalKunde() {
    }

    /**
     * Six String parameters follow one another, so swapping two arguments at a call site still
     * compiles and silently stores values in the wrong fields; keep call sites in this exact
     * order.
     */
    public LocalKunde(boolean garrevex, int kundeid, String orgnummer, String navn, String adresse1, String adresse2, String postnrid, String poststed) {
        this.garrevex = garrevex;
        this.kundeid = kundeid;
        this.orgnummer = orgnummer;
        this.navn = navn;
        this.adresse1 = adresse1;
        this.adresse2 = adresse2;
        this.postnrid = postnrid;
        this.poststed = poststed;
    }

    public boolean isGarrevex() {
        return garrevex;
    }

    public void setGarrevex(boolean garrevex) {
        this.garrevex = garrevex;
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        this.kundeid = kundeid;
    }

    public String getOrgnummer() {
        return orgnummer;
    }

    public void setOrgnummer(String orgnummer) {
        this.orgnummer = orgnummer;
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        this.adresse1 = adresse1;
    }

    public String getAdresse2() {
        return adresse2;
    }

    public void setAdresse2(String adresse2) {
        this.adresse2 = adresse2;
    }

    public String getPostnrid() {
        return postnrid;
    }

    public void setPostnrid(String postnrid) {
        this.postnrid = postnrid;
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        this.poststed = poststed;
    }
}
