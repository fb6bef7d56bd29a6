/*
 * A mutable bean holds one customer's id, organisation number, name and address, plus a separate
 * lisenseier orgnr and name, with a getter and a setter for each.
 */
package com.garrevex.olfi.services.tokens.gui.model;

/**
 * Plain holder of customer data for the token GUI. Fields left unset keep Java defaults: strings
 * are null, kundeid is 0 and garrevex is false.
 */
public class LocalKunde {
    private boolean garrevex;
    private int kundeid;
    private String orgnummer;
    private String navn;
    private String adresse1;
    private String adresse2;
    private String postnrid;
    private String poststed;
    /*
     * Lisenseier-informasjon.
     */
    private String lisenseier_orgnr;
    private String lisenseier_navn;

    /**
     * Leaves every field at its default, so callers fill the bean through the setters.
     */
    public LocalKunde() {
    }

    /**
     * Sets the eight customer fields in parameter order, storing strings as given, nulls included.
     * The lisenseier pair is not among the parameters and stays null until its setters run.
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

    /**
     * The lisenseier accessors read and write plain fields with no link to orgnummer or navn, so
     * setting one pair never changes the other.
     */
    public String getLisenseier_orgnr() {
        return lisenseier_orgnr;
    }

    public void setLisenseier_orgnr(String lisenseier_orgnr) {
        this.lisenseier_orgnr = lisenseier_orgnr;
    }

    public String getLisenseier_navn() {
        return lisenseier_navn;
    }

    public void setLisenseier_navn(String lisenseier_navn) {
        this.lisenseier_navn = lisenseier_navn;
    }

    /**
     * The boolean uses an is-prefix getter, so JavaBeans introspection sees it as the property
     * garrevex.
     */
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
