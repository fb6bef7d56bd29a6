/*
 * Holds one 002 posting row as parsed from fixed-width columns. Numeric code columns are stored as
 * int and hold 0 when the column text does not parse as an integer. Text columns are kept as
 * strings, some trimmed and some not. The booking step reads only the account, amount, quantity,
 * VAT code, department and project from it.
 */
package com.garrevex.olfi.modules.imports.hogia;

import java.math.BigDecimal;

public class HogiaWageImportAccountingInformation {
    private int eksternOverforingsKode1;
    private int eksternOverforingsKode2;
    private int innlesningsKode1;
    private int innlesningsKode2;
    /**
     * Zero means no code in the file and is booked as VAT code 9; other values are not carried
     * into the journal row.
     */
    private int mvaKode;
    /**
     * Kept with its padding. The booking step trims it and treats a blank or non-numeric value as
     * no department.
     */
    private String avdeling;
    private String resultatEnhet;
    /**
     * Trimmed account number as text. It must parse as an int when booked, and an unknown number
     * is passed to account validation before use.
     */
    private String konto;
    private String kontospesifikasjon;
    /**
     * Trimmed project number; 0 or a non-numeric value means no project is set on the booked row.
     */
    private String prosjekt;
    /**
     * The sign chooses the side, negative for credit and zero or positive for debit, and the
     * absolute value is what gets booked.
     */
    private BigDecimal belop;
    /**
     * Copied unchanged to the quantity of the journal row.
     */
    private BigDecimal antall;
    private int konteringAvstemt;
    private int fakturanummer;
    private int kontaktnummer;
    private int automatKonteringstype;
    private int aarsOpphjorstransaksjon;
    private int mvaPliktig;
    private int lopenummer;


    public int getAarsOpphjorstransaksjon() {
        return aarsOpphjorstransaksjon;
    }

    public void setAarsOpphjorstransaksjon(int aarsOpphjorstransaksjon) {
        this.aarsOpphjorstransaksjon = aarsOpphjorstransaksjon;
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        this.antall = antall;
    }

    public int getAutomatKonteringstype() {
        return automatKonteringstype;
    }

    public void setAutomatKonteringstype(int automatKonteringstype) {
        this.automatKonteringstype = automatKonteringstype;
    }

    public String getAvdeling() {
        return avdeling;
    }

    public void setAvdeling(String avdeling) {
        this.avdeling = avdeling;
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        this.belop = belop;
    }

    public int getEksternOverforingsKode1() {
        return eksternOverforingsKode1;
    }

    public void setEksternOverforingsKode1(int eksternOverforingsKode1) {
        this.eksternOverforingsKode1 = eksternOverforingsKode1;
    }

    public int getEksternOverforingsKode2() {
        return eksternOverforingsKode2;
    }

    public void setEksternOverforingsKode2(int eksternOverforingsKode2) {
        this.eksternOverforingsKode2 = eksternOverforingsKode2;
    }

    public int getFakturanummer() {
        return fakturanummer;
    }

    public void setFakturanummer(int fakturanummer) {
        this.fakturanummer = fakturanummer;
    }

    public int getInnlesningsKode1() {
        return innlesningsKode1;
    }

    public void setInnlesningsKode1(int innlesningsKode1) {
        this.innlesningsKode1 = innlesningsKode1;
    }

    public int getInnlesningsKode2() {
        return innlesningsKode2;
    }

    public void setInnlesningsKode2(int innlesningsKode2) {
        this.innlesningsKode2 = innlesningsKode2;
    }

    public int getKonteringAvstemt() {
        return konteringAvstemt;
    }

    public void setKonteringAvstemt(int konteringAvstemt) {
        this.konteringAvstemt = konteringAvstemt;
    }

    public String getKonto() {
        return konto;
    }

    public void setKonto(String konto) {
        this.konto = konto;
    }

    public String getKontospesifikasjon() {
        return kontospesifikasjon;
    }

    public void setKontospesifikasjon(String kontospesifikasjon) {
        this.kontospesifikasjon = kontospesifikasjon;
    }

    public int getLopenummer() {
        return lopenummer;
    }

    public void setLopenummer(int lopenummer) {
        this.lopenummer = lopenummer;
    }

    public int getMvaKode() {
        return mvaKode;
    }

    public void setMvaKode(int mvaKode) {
        this.mvaKode = mvaKode;
    }

    public int getMvaPliktig() {
        return mvaPliktig;
    }

    public void setMvaPliktig(int mvaPliktig) {
        this.mvaPliktig = mvaPliktig;
    }

    public String getProsjekt() {
        return prosjekt;
    }

    public void setProsjekt(String prosjekt) {
        this.prosjekt = prosjekt;
    }

    public String getResultatEnhet() {
        return resultatEnhet;
    }

    public void setResultatEnhet(String resultatEnhet) {
        this.resultatEnhet = resultatEnhet;
    }

    public int getKontaktnummer() {
        return kontaktnummer;
    }

    public void setKontaktnummer(int kontaktnummer) {
        this.kontaktnummer = kontaktnummer;
    }
}
