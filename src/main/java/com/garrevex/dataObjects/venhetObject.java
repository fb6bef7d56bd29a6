/*
 * Holds one venhet row under an int key venhetid, with a nullable Integer basisenhetid and a
 * BigDecimal faktor that starts at ZERO. It also holds kode and navn, three antall name strings,
 * an int antall_type and a String enhetid. getTable and getKey return fixed names. Each setter
 * saves the old value, assigns, then calls the inherited firePropertyChange with the column name
 * and both values. dbkey is stored apart and set with no event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table venhet, keyed by venhetid. Each column is a bound property named as the
 * lower-cased column.
 */
public class venhetObject extends GarrevexModel {

    private static final String table = "venhet";
    private static final String key = "venhetid";

    private String dbkey = null;

    private int venhetid;
    /**
     * This is a boxed Integer, unlike the int columns, so it can hold null and does on a new
     * object. A caller that unboxes it into an int while it is null gets a NullPointerException.
     */
    private Integer basisenhetid;
    /**
     * Starts at ZERO so a fresh object returns a number rather than null; setFaktor still accepts
     * null.
     */
    private BigDecimal faktor = BigDecimal.ZERO;
    private String kode;
    private String navn;
    /**
     * The three antall name columns are independent strings; nothing here ties their content to
     * antall_type.
     */
    private String antall_1_navn;
    private String antall_2_navn;
    private String antall_3_navn;
    /**
     * Any int is accepted; no range is checked.
     */
    private int antall_type;
    private String enhetid;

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

    public int getVenhetid() {
        return venhetid;
    }

    public void setVenhetid(int venhetid) {
        int OldValue = this.venhetid;
        this.venhetid = venhetid;
        firePropertyChange("venhetid", OldValue, venhetid);
    }

    public Integer getBasisenhetid() {
        return basisenhetid;
    }

    public void setBasisenhetid(Integer basisenhetid) {
        // Old and new may be null; both are passed to firePropertyChange as they are.
        Integer OldValue = this.basisenhetid;
        this.basisenhetid = basisenhetid;
        firePropertyChange("basisenhetid", OldValue, basisenhetid);
    }

    public BigDecimal getFaktor() {
        return faktor;
    }

    public void setFaktor(BigDecimal faktor) {
        BigDecimal OldValue = this.faktor;
        this.faktor = faktor;
        firePropertyChange("faktor", OldValue, faktor);
    }

    public String getKode() {
        return kode;
    }

    public void setKode(String kode) {
        String OldValue = this.kode;
        this.kode = kode;
        firePropertyChange("kode", OldValue, kode);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getAntall_1_navn() {
        return antall_1_navn;
    }

    public void setAntall_1_navn(String antall_1_navn) {
        String OldValue = this.antall_1_navn;
        this.antall_1_navn = antall_1_navn;
        firePropertyChange("antall_1_navn", OldValue, antall_1_navn);
    }

    public String getAntall_2_navn() {
        return antall_2_navn;
    }

    public void setAntall_2_navn(String antall_2_navn) {
        String OldValue = this.antall_2_navn;
        this.antall_2_navn = antall_2_navn;
        firePropertyChange("antall_2_navn", OldValue, antall_2_navn);
    }

    public String getAntall_3_navn() {
        return antall_3_navn;
    }

    public void setAntall_3_navn(String antall_3_navn) {
        String OldValue = this.antall_3_navn;
        this.antall_3_navn = antall_3_navn;
        firePropertyChange("antall_3_navn", OldValue, antall_3_navn);
    }

    public int getAntall_type() {
        return antall_type;
    }

    public void setAntall_type(int antall_type) {
        int OldValue = this.antall_type;
        this.antall_type = antall_type;
        firePropertyChange("antall_type", OldValue, antall_type);
    }

    public String getEnhetid() {
        return enhetid;
    }

    public void setEnhetid(String enhetid) {
        String OldValue = this.enhetid;
        this.enhetid = enhetid;
        firePropertyChange("enhetid", OldValue, enhetid);
    }
}
