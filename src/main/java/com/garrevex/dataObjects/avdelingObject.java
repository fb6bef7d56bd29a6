/*
 * Holds one avdeling row in memory, keyed by a String avdelingid, with contact fields, flags, a
 * BigDecimal and a bank account id. getTable and getKey return static names shared by all
 * instances, and dbkey is separate per-instance text. Each setter saves the old value, assigns the
 * new one, and then passes the property name and both values to the inherited firePropertyChange.
 * No setter validates its input or updates another field.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table avdeling, keyed by avdelingid. Each column is a bound property named as the
 * lower-cased column.
 */
public class avdelingObject extends GarrevexModel {

    /**
     * Static and final; getKey returns this column name, not a row's value.
     */
    private static final String table = "avdeling";
    private static final String key = "avdelingid";

    /**
     * Starts null and is unrelated in code to avdelingid, even though both are Strings. The caller
     * sets each separately.
     */
    private String dbkey = null;

    /**
     * The key is a String here, so a fresh object returns null from getAvdelingid until it is set.
     */
    private String avdelingid;
    private String navn;
    private String email;
    private String telefon;
    private String adresse1;
    private String postnrid;
    private String poststed;
    private String ansvarlig;
    /**
     * synket and synkes are two distinct booleans, both false by default. Nothing here makes one
     * follow the other.
     */
    private boolean synket;
    private String adresse2;
    private String adresse3;
    private String telefax;
    private boolean passiv;
    /**
     * The only BigDecimal in this class; it starts at BigDecimal.ZERO instead of null.
     */
    private BigDecimal forhfradrag = BigDecimal.ZERO;
    private boolean synkes;
    /**
     * This flag and bankkontoid are stored independently. A bankkontoid of 0 is just the int
     * default, whatever this flag holds.
     */
    private boolean bruk_bankkonto;
    private int bankkontoid;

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

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        // Reading the old value first matters. setAvdelingid("A1") on a fresh object fires null as
        // old and "A1" as new.
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String OldValue = this.email;
        this.email = email;
        firePropertyChange("email", OldValue, email);
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        String OldValue = this.telefon;
        this.telefon = telefon;
        firePropertyChange("telefon", OldValue, telefon);
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        String OldValue = this.adresse1;
        this.adresse1 = adresse1;
        firePropertyChange("adresse1", OldValue, adresse1);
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

    public String getAnsvarlig() {
        return ansvarlig;
    }

    public void setAnsvarlig(String ansvarlig) {
        String OldValue = this.ansvarlig;
        this.ansvarlig = ansvarlig;
        firePropertyChange("ansvarlig", OldValue, ansvarlig);
    }

    public boolean getSynket() {
        return synket;
    }

    public void setSynket(boolean synket) {
        boolean OldValue = this.synket;
        this.synket = synket;
        firePropertyChange("synket", OldValue, synket);
    }

    public String getAdresse2() {
        return adresse2;
    }

    public void setAdresse2(String adresse2) {
        String OldValue = this.adresse2;
        this.adresse2 = adresse2;
        firePropertyChange("adresse2", OldValue, adresse2);
    }

    public String getAdresse3() {
        return adresse3;
    }

    public void setAdresse3(String adresse3) {
        String OldValue = this.adresse3;
        this.adresse3 = adresse3;
        firePropertyChange("adresse3", OldValue, adresse3);
    }

    public String getTelefax() {
        return telefax;
    }

    public void setTelefax(String telefax) {
        String OldValue = this.telefax;
        this.telefax = telefax;
        firePropertyChange("telefax", OldValue, telefax);
    }

    public boolean getPassiv() {
        return passiv;
    }

    public void setPassiv(boolean passiv) {
        // setPassiv(true) on a fresh object passes false and true; calling it again with true
        // passes true twice.
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
    }

    public BigDecimal getForhfradrag() {
        return forhfradrag;
    }

    public void setForhfradrag(BigDecimal forhfradrag) {
        // BigDecimal is immutable, so the stored reference can be shared with callers without them
        // altering it. The first call reports BigDecimal.ZERO as the old value.
        BigDecimal OldValue = this.forhfradrag;
        this.forhfradrag = forhfradrag;
        firePropertyChange("forhfradrag", OldValue, forhfradrag);
    }

    public boolean getSynkes() {
        return synkes;
    }

    public void setSynkes(boolean synkes) {
        boolean OldValue = this.synkes;
        this.synkes = synkes;
        firePropertyChange("synkes", OldValue, synkes);
    }

    public boolean getBruk_bankkonto() {
        return bruk_bankkonto;
    }

    public void setBruk_bankkonto(boolean bruk_bankkonto) {
        boolean OldValue = this.bruk_bankkonto;
        this.bruk_bankkonto = bruk_bankkonto;
        firePropertyChange("bruk_bankkonto", OldValue, bruk_bankkonto);
    }

    public int getBankkontoid() {
        return bankkontoid;
    }

    public void setBankkontoid(int bankkontoid) {
        // Touches only bankkontoid and fires one event under that exact name.
        int OldValue = this.bankkontoid;
        this.bankkontoid = bankkontoid;
        firePropertyChange("bankkontoid", OldValue, bankkontoid);
    }
}
