/*
 * Plain data record for one registry unit, filled by Gson from a JSON object whose keys must match
 * the field names exactly, so renaming a field stops it from being read. Every value is kept as a
 * String. The accessors only read and write fields, and toString prints them all for logging.
 */
package com.garrevex.difi.searcher.brreg;

public class EnhetsregisterEntry {

    /**
     * Holds the same key that the lookup queries as "orgnr".
     */
    private String orgnr;
    /**
     * Used as the display name and as the base of the bankruptcy search.
     */
    private String navn;
    /**
     * Compared against "kbo", ignoring case, to flag bankruptcy.
     */
    private String organisasjonsform;

    /**
     * No method here interprets the remaining fields; they are carried exactly as read from the
     * JSON.
     */
    private String forretningsadr;
    private String forradrpostnr;
    private String forradrpoststed;
    private String forradrkommnr;
    private String forradrland;

    private String postadresse;
    private String ppostnr;
    private String ppoststed;
    private String ppostland;

    private String regifr;

    private String moms;
    private String nkode1;
    private String nkode2;
    private String nkode3;
    
    /**
     * Gson writes the fields directly by reflection, so these setters are not needed for parsing;
     * they let callers fill an entry by hand.
     */
    public String getForradrkommnr() {
        return forradrkommnr;
    }

    public void setForradrkommnr(String forradrkommnr) {
        this.forradrkommnr = forradrkommnr;
    }

    public String getForradrland() {
        return forradrland;
    }

    public void setForradrland(String forradrland) {
        this.forradrland = forradrland;
    }

    public String getForradrpostnr() {
        return forradrpostnr;
    }

    public void setForradrpostnr(String forradrpostnr) {
        this.forradrpostnr = forradrpostnr;
    }

    public String getForradrpoststed() {
        return forradrpoststed;
    }

    public void setForradrpoststed(String forradrpoststed) {
        this.forradrpoststed = forradrpoststed;
    }

    public String getForretningsadr() {
        return forretningsadr;
    }

    public void setForretningsadr(String forretningsadr) {
        this.forretningsadr = forretningsadr;
    }

    public String getMoms() {
        return moms;
    }

    public void setMoms(String moms) {
        this.moms = moms;
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    public String getNkode1() {
        return nkode1;
    }

    public void setNkode1(String nkode1) {
        this.nkode1 = nkode1;
    }

    public String getNkode2() {
        return nkode2;
    }

    public void setNkode2(String nkode2) {
        this.nkode2 = nkode2;
    }

    public String getNkode3() {
        return nkode3;
    }

    public void setNkode3(String nkode3) {
        this.nkode3 = nkode3;
    }

    public String getOrganisasjonsform() {
        return organisasjonsform;
    }

    public void setOrganisasjonsform(String organisasjonsform) {
        this.organisasjonsform = organisasjonsform;
    }

    public String getOrgnr() {
        return orgnr;
    }

    public void setOrgnr(String orgnr) {
        this.orgnr = orgnr;
    }

    public String getPostadresse() {
        return postadresse;
    }

    public void setPostadresse(String postadresse) {
        this.postadresse = postadresse;
    }

    public String getPpostland() {
        return ppostland;
    }

    public void setPpostland(String ppostland) {
        this.ppostland = ppostland;
    }

    public String getPpostnr() {
        return ppostnr;
    }

    public void setPpostnr(String ppostnr) {
        this.ppostnr = ppostnr;
    }

    public String getPpoststed() {
        return ppoststed;
    }

    public void setPpoststed(String ppoststed) {
        this.ppoststed = ppoststed;
    }

    public String getRegifr() {
        return regifr;
    }

    public void setRegifr(String regifr) {
        this.regifr = regifr;
    }

    /**
     * Fields print in declaration order, and a field that was absent from the JSON prints as null
     * through string concatenation.
     */
    @Override
    public String toString() {
        return "EnhetsregisterEntry{" + "orgnr=" + orgnr + ", navn=" + navn + ", organisasjonsform=" + organisasjonsform + ", forretningsadr=" + forretningsadr + ", forradrpostnr=" + forradrpostnr + ", forradrpoststed=" + forradrpoststed + ", forradrkommnr=" + forradrkommnr + ", forradrland=" + forradrland + ", postadresse=" + postadresse + ", ppostnr=" + ppostnr + ", ppoststed=" + ppoststed + ", ppostland=" + ppostland + ", regifr=" + regifr + ", moms=" + moms + ", nkode1=" + nkode1 + ", nkode2=" + nkode2 + ", nkode3=" + nkode3 + '}';
    }
}
