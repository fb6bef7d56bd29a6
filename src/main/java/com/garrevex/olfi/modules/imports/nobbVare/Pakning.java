/*
 * Holds one packing line of an imported product as raw text. getPakning fills it, and
 * insertUpdatePakning reads it, turning the code, the factor and the orderable flag into numbers
 * when it builds the product's unit link.
 */
package com.garrevex.olfi.modules.imports.nobbVare;

public class Pakning {

    /**
     * Lists every field with its raw text, for logging.
     */
    @Override
    public String toString() {
        return "Pakning{" + "pakninsKode=" + pakninsKode + ", enhetsbetegnelse=" + enhetsbetegnelse + ", omregningsfaktor=" + omregningsfaktor + ", bredde=" + bredde + ", lengde=" + lengde + ", hoyde=" + hoyde + ", vekt=" + vekt + ", volum=" + volum + ", antall=" + antall + ", eanNr=" + eanNr + ", dun_nummer=" + dun_nummer + ", bestillbar=" + bestillbar + ", sammenSatt=" + sammenSatt + ", ant_i_pakning=" + ant_i_pakning + '}';
    }
    /**
     * Parsed as an int: 0 marks the product's sales unit. A non-number skips both that step and
     * the link's packing number.
     */
    private String pakninsKode;
    /**
     * Trimmed when parsed. It is created as a unit if missing and used as the link's unit id.
     */
    private String enhetsbetegnelse;
    /**
     * An integer in ten-thousandths, so "5000" gives a factor of 0.5000. Zero becomes 1.
     */
    private String omregningsfaktor;
    private String bredde;
    private String lengde;
    private String hoyde;
    private String vekt;
    private String volum;
    private String antall;
    /**
     * Stored on the product-unit link as its GTIN.
     */
    private String eanNr;
    private String dun_nummer;
    /**
     * Parsed as an int, and only 1 makes the unit orderable.
     */
    private String bestillbar;
    private String sammenSatt;
    private String ant_i_pakning;

    public String getPakninsKode() {
        return pakninsKode;
    }

    public void setPakninsKode(String pakninsKode) {
        this.pakninsKode = pakninsKode;
    }

    public String getEnhetsbetegnelse() {
        return enhetsbetegnelse;
    }

    public void setEnhetsbetegnelse(String enhetsbetegnelse) {
        this.enhetsbetegnelse = enhetsbetegnelse;
    }

    public String getOmregningsfaktor() {
        return omregningsfaktor;
    }

    public void setOmregningsfaktor(String omregningsfaktor) {
        this.omregningsfaktor = omregningsfaktor;
    }

    public String getBredde() {
        return bredde;
    }

    public void setBredde(String bredde) {
        this.bredde = bredde;
    }

    public String getLengde() {
        return lengde;
    }

    public void setLengde(String lengde) {
        this.lengde = lengde;
    }

    public String getHoyde() {
        return hoyde;
    }

    public void setHoyde(String hoyde) {
        this.hoyde = hoyde;
    }

    public String getVekt() {
        return vekt;
    }

    public void setVekt(String vekt) {
        this.vekt = vekt;
    }

    public String getVolum() {
        return volum;
    }

    public void setVolum(String volum) {
        this.volum = volum;
    }

    public String getAntall() {
        return antall;
    }

    public void setAntall(String antall) {
        this.antall = antall;
    }

    public String getEanNr() {
        return eanNr;
    }

    public void setEanNr(String eanNr) {
        this.eanNr = eanNr;
    }

    public String getDun_nummer() {
        return dun_nummer;
    }

    public void setDun_nummer(String dun_nummer) {
        this.dun_nummer = dun_nummer;
    }

    public String getBestillbar() {
        return bestillbar;
    }

    public void setBestillbar(String bestillbar) {
        this.bestillbar = bestillbar;
    }

    public String getSammenSatt() {
        return sammenSatt;
    }

    public void setSammenSatt(String sammenSatt) {
        this.sammenSatt = sammenSatt;
    }

    public String getAnt_i_pakning() {
        return ant_i_pakning;
    }

    public void setAnt_i_pakning(String ant_i_pakning) {
        this.ant_i_pakning = ant_i_pakning;
    }
}
