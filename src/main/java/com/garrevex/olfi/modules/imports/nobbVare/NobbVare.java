/*
 * Holds one product record as plain string fields plus lists of packings and prices, with a getter
 * and setter per field and a toString that lists every field. No value is parsed or checked, so
 * dates and numbers stay exactly the strings they were set to.
 */
package com.garrevex.olfi.modules.imports.nobbVare;

import java.util.ArrayList;
import java.util.List;

public class NobbVare {

    /**
     * Every string field starts as null until it is set, and toString prints an unset one as null.
     */
    private String nobbNummer;
    private String modulNummer;
    private String varegruppeNummer;
    private String vareTekst_1;
    private String varetekst_2;
    private String eanNummer;
    private String prod_Varenummer;
    private String lev_varenummer;
    private String prod_delt_nummer;
    /**
     * Active and expiry dates are kept as raw strings, so their format is whatever the caller of
     * the setter supplied.
     */
    private String aktiv_dato;
    private String utgaar_dato;
    private String merkeNavn;
    private String leveringsvalg;
    private String modul_tekst_1;
    private String modul_tekst_2;
    private String lev_deltagernummer;
    /**
     * Both lists start empty rather than null, so callers can add to them through the getters
     * without setting them first.
     */
    private List<Pakning> pakninger = new ArrayList<Pakning>();
    private List<Pris> priser = new ArrayList<Pris>();

    public String getLev_deltagernummer() {
        return lev_deltagernummer;
    }

    public void setLev_deltagernummer(String lev_deltagernummer) {
        this.lev_deltagernummer = lev_deltagernummer;
    }

    /**
     * Returns the held list itself, so adding to it changes this object.
     */
    public List<Pris> getPriser() {
        return priser;
    }

    /**
     * Replaces the list reference; passing null makes getPriser return null and makes toString
     * print priser=null.
     */
    public void setPriser(List<Pris> priser) {
        this.priser = priser;
    }

    /**
     * Returns the live packing list, not a copy.
     */
    public List<Pakning> getPakninger() {
        return pakninger;
    }

    /**
     * Stores the caller's list reference rather than copying its entries, so later changes to that
     * list show up here.
     */
    public void setPakninger(List<Pakning> pakninger) {
        this.pakninger = pakninger;
    }

    public String getNobbNummer() {
        return nobbNummer;
    }

    public void setNobbNummer(String nobbNummer) {
        this.nobbNummer = nobbNummer;
    }

    public String getModulNummer() {
        return modulNummer;
    }

    public void setModulNummer(String modulNummer) {
        this.modulNummer = modulNummer;
    }

    public String getVaregruppeNummer() {
        return varegruppeNummer;
    }

    public void setVaregruppeNummer(String varegruppeNummer) {
        this.varegruppeNummer = varegruppeNummer;
    }

    public String getVareTekst_1() {
        return vareTekst_1;
    }

    public void setVareTekst_1(String vareTekst_1) {
        this.vareTekst_1 = vareTekst_1;
    }

    public String getVaretekst_2() {
        return varetekst_2;
    }

    public void setVaretekst_2(String varetekst_2) {
        this.varetekst_2 = varetekst_2;
    }

    public String getEanNummer() {
        return eanNummer;
    }

    public void setEanNummer(String eanNummer) {
        this.eanNummer = eanNummer;
    }

    public String getProd_Varenummer() {
        return prod_Varenummer;
    }

    public void setProd_Varenummer(String prod_Varenummer) {
        this.prod_Varenummer = prod_Varenummer;
    }

    public String getLev_varenummer() {
        return lev_varenummer;
    }

    public void setLev_varenummer(String lev_varenummer) {
        this.lev_varenummer = lev_varenummer;
    }

    public String getProd_delt_nummer() {
        return prod_delt_nummer;
    }

    public void setProd_delt_nummer(String prod_delt_nummer) {
        this.prod_delt_nummer = prod_delt_nummer;
    }

    public String getAktiv_dato() {
        return aktiv_dato;
    }

    public void setAktiv_dato(String aktiv_dato) {
        this.aktiv_dato = aktiv_dato;
    }

    public String getUtgaar_dato() {
        return utgaar_dato;
    }

    public void setUtgaar_dato(String utgaar_dato) {
        this.utgaar_dato = utgaar_dato;
    }

    public String getMerkeNavn() {
        return merkeNavn;
    }

    public void setMerkeNavn(String merkeNavn) {
        this.merkeNavn = merkeNavn;
    }

    public String getLeveringsvalg() {
        return leveringsvalg;
    }

    public void setLeveringsvalg(String leveringsvalg) {
        this.leveringsvalg = leveringsvalg;
    }

    public String getModul_tekst_1() {
        return modul_tekst_1;
    }

    public void setModul_tekst_1(String modul_tekst_1) {
        this.modul_tekst_1 = modul_tekst_1;
    }

    public String getModul_tekst_2() {
        return modul_tekst_2;
    }

    public void setModul_tekst_2(String modul_tekst_2) {
        this.modul_tekst_2 = modul_tekst_2;
    }


    @Override
    public String toString() {
        // Prints every field in declaration order; the two lists print through their own toString,
        // so each Pakning and Pris appears in its own form. For example, an unset nobbNummer shows
        // as nobbNummer=null.
        return "NobbVare{" +
                "nobbNummer=" + nobbNummer +
                ", modulNummer=" + modulNummer +
                ", varegruppeNummer=" + varegruppeNummer +
                ", vareTekst_1=" + vareTekst_1 +
                ", varetekst_2=" + varetekst_2 +
                ", eanNummer=" + eanNummer +
                ", prod_Varenummer=" + prod_Varenummer +
                ", lev_varenummer=" + lev_varenummer +
                ", prod_delt_nummer=" + prod_delt_nummer +
                ", aktiv_dato=" + aktiv_dato +
                ", utgaar_dato=" + utgaar_dato +
                ", merkeNavn=" + merkeNavn +
                ", leveringsvalg=" + leveringsvalg +
                ", modul_tekst_1=" + modul_tekst_1 +
                ", modul_tekst_2=" + modul_tekst_2 +
                ", lev_deltagernummer=" + lev_deltagernummer +
                ", pakninger=" + pakninger +
                ", priser=" + priser +
                '}';
    }
}
