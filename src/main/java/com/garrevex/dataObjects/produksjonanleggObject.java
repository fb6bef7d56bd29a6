/*
 * Holds one produksjonanlegg row as a bean with constant table and key names and a separate dbkey.
 * Each column setter hands the old and new values to firePropertyChange. No setter derives one
 * column from another. Callers that change kostpris or the time fields must set sum_kostpris
 * themselves if it should follow.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table produksjonanlegg, keyed by produksjonanleggid. Each column is a bound property named as the
 * lower-cased column.
 */
public class produksjonanleggObject extends GarrevexModel {

    private static final String table = "produksjonanlegg";
    private static final String key = "produksjonanleggid";

    /**
     * Null until setDbkey; changing it fires nothing and leaves produksjonanleggid untouched.
     */
    private String dbkey = null;

    private int produksjonanleggid;
    /**
     * The BigDecimal columns start at ZERO, so a new object reports 0 cost and 0 time until they
     * are set.
     */
    private BigDecimal kostpris = BigDecimal.ZERO;
    /**
     * antall_timer and antall_minutter are stored independently; changing one leaves the other as
     * it was.
     */
    private BigDecimal antall_timer = BigDecimal.ZERO;
    /**
     * An int link that defaults to 0. It shares its name and type with the key of
     * produksjonObject.
     */
    private int produksjonid;
    /**
     * anleggsregisternavn and anleggsregisterid are separate strings; setting the id does not fill
     * in or clear the name.
     */
    private String anleggsregisternavn;
    private BigDecimal antall_minutter = BigDecimal.ZERO;
    private String anleggsregisterid;
    /**
     * sum_kostpris is a plain stored value. Setting kostpris to 200 leaves it at whatever was last
     * passed to setSum_kostpris.
     */
    private BigDecimal sum_kostpris = BigDecimal.ZERO;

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

    public int getProduksjonanleggid() {
        return produksjonanleggid;
    }

    public void setProduksjonanleggid(int produksjonanleggid) {
        int OldValue = this.produksjonanleggid;
        this.produksjonanleggid = produksjonanleggid;
        firePropertyChange("produksjonanleggid", OldValue, produksjonanleggid);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public BigDecimal getAntall_timer() {
        return antall_timer;
    }

    public void setAntall_timer(BigDecimal antall_timer) {
        // The old value is read before the assignment; with antall_timer at 0, setAntall_timer(2)
        // fires ("antall_timer", 0, 2).
        BigDecimal OldValue = this.antall_timer;
        this.antall_timer = antall_timer;
        firePropertyChange("antall_timer", OldValue, antall_timer);
    }

    public int getProduksjonid() {
        return produksjonid;
    }

    public void setProduksjonid(int produksjonid) {
        int OldValue = this.produksjonid;
        this.produksjonid = produksjonid;
        firePropertyChange("produksjonid", OldValue, produksjonid);
    }

    public String getAnleggsregisternavn() {
        return anleggsregisternavn;
    }

    public void setAnleggsregisternavn(String anleggsregisternavn) {
        String OldValue = this.anleggsregisternavn;
        this.anleggsregisternavn = anleggsregisternavn;
        firePropertyChange("anleggsregisternavn", OldValue, anleggsregisternavn);
    }

    public BigDecimal getAntall_minutter() {
        return antall_minutter;
    }

    public void setAntall_minutter(BigDecimal antall_minutter) {
        BigDecimal OldValue = this.antall_minutter;
        this.antall_minutter = antall_minutter;
        firePropertyChange("antall_minutter", OldValue, antall_minutter);
    }

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public BigDecimal getSum_kostpris() {
        return sum_kostpris;
    }

    public void setSum_kostpris(BigDecimal sum_kostpris) {
        BigDecimal OldValue = this.sum_kostpris;
        this.sum_kostpris = sum_kostpris;
        firePropertyChange("sum_kostpris", OldValue, sum_kostpris);
    }
}
