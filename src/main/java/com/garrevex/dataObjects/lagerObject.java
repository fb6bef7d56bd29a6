/*
 * Holds one lager row with fifteen columns: the ints lagerid and lokasjonid, the booleans synket
 * and synkes, and eleven Strings. Every column setter captures the old value, stores the new one
 * and fires a change event named after the column. getTable, getKey and the dbkey accessors give
 * GarrevexModel the table name, the key column and a key slot that changes without events. Ints
 * start at 0, booleans at false and Strings at null.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table lager, keyed by lagerid. Each column is a bound property named as the
 * lower-cased column.
 */
public class lagerObject extends GarrevexModel {

    private static final String table = "lager";
    private static final String key = "lagerid";

    /**
     * Starts null; only setDbkey writes it, and no listener hears of it.
     */
    private String dbkey = null;

    private int lagerid;
    private String navn;
    /**
     * lokasjonid is an int, while fastlokasjon and avdelingid are Strings, so an unset lokasjonid
     * reads 0 where the String columns read null.
     */
    private int lokasjonid;
    /**
     * synket and synkes are two separate primitive flags, each false until set and each with its
     * own change event.
     */
    private boolean synket;
    private String adresse1;
    private String adresse2;
    /**
     * postnrid is a String rather than a number, so it keeps any leading zeros and may also hold
     * null.
     */
    private String postnrid;
    private String poststed;
    private String kontaktperson;
    private String telefon;
    private String telefax;
    private String salgslager;
    private boolean synkes;
    private String fastlokasjon;
    private String avdelingid;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getLokasjonid() {
        return lokasjonid;
    }

    public void setLokasjonid(int lokasjonid) {
        int OldValue = this.lokasjonid;
        this.lokasjonid = lokasjonid;
        firePropertyChange("lokasjonid", OldValue, lokasjonid);
    }

    public boolean getSynket() {
        return synket;
    }

    public void setSynket(boolean synket) {
        // The boolean's prior state is read first, so switching from false to true sends false as
        // old and true as new.
        boolean OldValue = this.synket;
        this.synket = synket;
        firePropertyChange("synket", OldValue, synket);
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        String OldValue = this.adresse1;
        this.adresse1 = adresse1;
        firePropertyChange("adresse1", OldValue, adresse1);
    }

    public String getAdresse2() {
        return adresse2;
    }

    public void setAdresse2(String adresse2) {
        String OldValue = this.adresse2;
        this.adresse2 = adresse2;
        firePropertyChange("adresse2", OldValue, adresse2);
    }

    public String getPostnrid() {
        return postnrid;
    }

    public void setPostnrid(String postnrid) {
        String OldValue = this.postnrid;
        this.postnrid = postnrid;
        firePropertyChange("postnrid", OldValue, postnrid);
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        String OldValue = this.poststed;
        this.poststed = poststed;
        firePropertyChange("poststed", OldValue, poststed);
    }

    public String getKontaktperson() {
        return kontaktperson;
    }

    public void setKontaktperson(String kontaktperson) {
        String OldValue = this.kontaktperson;
        this.kontaktperson = kontaktperson;
        firePropertyChange("kontaktperson", OldValue, kontaktperson);
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        String OldValue = this.telefon;
        this.telefon = telefon;
        firePropertyChange("telefon", OldValue, telefon);
    }

    public String getTelefax() {
        return telefax;
    }

    public void setTelefax(String telefax) {
        String OldValue = this.telefax;
        this.telefax = telefax;
        firePropertyChange("telefax", OldValue, telefax);
    }

    public String getSalgslager() {
        return salgslager;
    }

    public void setSalgslager(String salgslager) {
        // salgslager is held as a String and stored as given, not as a boolean like synket and
        // synkes.
        String OldValue = this.salgslager;
        this.salgslager = salgslager;
        firePropertyChange("salgslager", OldValue, salgslager);
    }

    public boolean getSynkes() {
        return synkes;
    }

    public void setSynkes(boolean synkes) {
        boolean OldValue = this.synkes;
        this.synkes = synkes;
        firePropertyChange("synkes", OldValue, synkes);
    }

    public String getFastlokasjon() {
        return fastlokasjon;
    }

    public void setFastlokasjon(String fastlokasjon) {
        String OldValue = this.fastlokasjon;
        this.fastlokasjon = fastlokasjon;
        firePropertyChange("fastlokasjon", OldValue, fastlokasjon);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        // The last column setter follows the same read, assign, fire order; a null avdelingid is
        // stored and reported like any other value.
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }
}
