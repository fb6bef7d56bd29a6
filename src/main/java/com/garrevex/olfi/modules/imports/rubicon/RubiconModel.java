/*
 * Holds one parsed import line as plain fields, filled by TorrinexGlobalImport.parseLine by column
 * position and read by getDagbok and verifyKunde. Integer fields stay 0 and other fields stay null
 * when their column is empty or absent. The import treats 0 as not given for ids and accounts.
 */
package com.garrevex.olfi.modules.imports.rubicon;

import java.math.BigDecimal;
import java.util.Date;

public class RubiconModel {

    /**
     * Column 0, whose text starts with "97" for every line that importData passes to parseLine.
     */
    private int posttype;
    /**
     * parseLine never fills this field; the diary line takes its dates from bilagsdato instead.
     */
    private Date posteringsdato;
    /**
     * Column 2; consecutive records with the same number share one voucher type and text, and it
     * is the fallback for the reference and counter entry.
     */
    private int bilagsnummer;
    /**
     * Column 3; sets the diary line's date, period (month) and year, so it must be present for
     * getDagbok to succeed.
     */
    private Date bilagsdato;
    private int bilagsart;
    /**
     * Column 5; used as diary text for vouchers that are not credit notes, cut to 50 characters
     * there.
     */
    private String beskrivelse;
    /**
     * Columns 6 and 7 hold department and project; values above 0 are attached to each booked side
     * and created when missing.
     */
    private int avdeling;
    private int prosjekt;
    /**
     * Columns 8 and 9; a value matching a customer id is booked to that customer, otherwise to a
     * ledger account. importData skips records where both are above 0.
     */
    private int debetkonto;
    private int kreditkonto;
    /**
     * Column 10; not used when building the diary line, whose VAT codes come from the account
     * numbers.
     */
    private int mvakode;
    /**
     * parseLine never fills this; lines are booked at rate 1.
     */
    private int valutakode;
    /**
     * Column 14, parsed with comma as decimal separator; only its absolute value is booked, and
     * null here makes getDagbok throw.
     */
    private BigDecimal belop;
    /**
     * Column 15; 0 means none and is replaced by the reference in getDagbok.
     */
    private int motpost;
    /**
     * Column 16; stays null when the column is empty.
     */
    private Date forfallsdato;
    /**
     * Column 19, copied to the diary line unchanged.
     */
    private String kid;
    /**
     * Column 30; 0 means no customer is created or updated.
     */
    private int kundeid;
    /**
     * Columns 32 to 36 and 38 are copied onto the customer record; the first address line is cut
     * to 40 characters.
     */
    private String kundenavn;
    private String kundeadresse1;
    private String kundeadresse2;
    private String kundepostnr;
    private String kundepoststed;
    /**
     * Column 37; empty, null or "0" falls back to the voucher number as the line's reference.
     */
    private String kundensref;
    private String telefon;

    public int getPosttype() {
        return posttype;
    }

    public void setPosttype(int posttype) {
        this.posttype = posttype;
    }

    public Date getPosteringsdato() {
        return posteringsdato;
    }

    public void setPosteringsdato(Date posteringsdato) {
        this.posteringsdato = posteringsdato;
    }

    public int getBilagsnummer() {
        return bilagsnummer;
    }

    public void setBilagsnummer(int bilagsnummer) {
        this.bilagsnummer = bilagsnummer;
    }

    public int getBilagsart() {
        return bilagsart;
    }

    public void setBilagsart(int bilagsart) {
        this.bilagsart = bilagsart;
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        this.beskrivelse = beskrivelse;
    }

    public int getAvdeling() {
        return avdeling;
    }

    public void setAvdeling(int avdeling) {
        this.avdeling = avdeling;
    }

    public int getProsjekt() {
        return prosjekt;
    }

    public void setProsjekt(int prosjekt) {
        this.prosjekt = prosjekt;
    }

    public int getDebetkonto() {
        return debetkonto;
    }

    public void setDebetkonto(int debetkonto) {
        this.debetkonto = debetkonto;
    }

    public int getKreditkonto() {
        return kreditkonto;
    }

    public void setKreditkonto(int kreditkonto) {
        this.kreditkonto = kreditkonto;
    }

    public int getMvakode() {
        return mvakode;
    }

    public void setMvakode(int mvakode) {
        this.mvakode = mvakode;
    }

    public int getValutakode() {
        return valutakode;
    }

    public void setValutakode(int valutakode) {
        this.valutakode = valutakode;
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        this.belop = belop;
    }

    public int getMotpost() {
        return motpost;
    }

    public void setMotpost(int motpost) {
        this.motpost = motpost;
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    public void setForfallsdato(Date forfallsdato) {
        this.forfallsdato = forfallsdato;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        this.kundeid = kundeid;
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        this.kundenavn = kundenavn;
    }

    public String getKundeadresse1() {
        return kundeadresse1;
    }

    public void setKundeadresse1(String kundeadresse1) {
        this.kundeadresse1 = kundeadresse1;
    }

    public String getKundeadresse2() {
        return kundeadresse2;
    }

    public void setKundeadresse2(String kundeadresse2) {
        this.kundeadresse2 = kundeadresse2;
    }

    public String getKundepostnr() {
        return kundepostnr;
    }

    public void setKundepostnr(String kundepostnr) {
        this.kundepostnr = kundepostnr;
    }

    public String getKundepoststed() {
        return kundepoststed;
    }

    public void setKundepoststed(String kundepoststed) {
        this.kundepoststed = kundepoststed;
    }

    public String getKundensref() {
        return kundensref;
    }

    public void setKundensref(String kundensref) {
        this.kundensref = kundensref;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public Date getBilagsdato() {
        return bilagsdato;
    }

    public void setBilagsdato(Date bilagsdato) {
        this.bilagsdato = bilagsdato;
    }

}
