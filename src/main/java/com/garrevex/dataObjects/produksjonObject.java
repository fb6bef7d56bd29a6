/*
 * Holds one produksjon row as a bean. The overrides return constant table and key names, and dbkey
 * is kept apart from the columns. Every column setter passes the prior and new value to
 * firePropertyChange, using the column name as a string literal. The class keeps no rules between
 * fields, so enhetspris, the tid_ values and min_prod are stored exactly as given and none is
 * derived from another.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table produksjon, keyed by produksjonid. Each column is a bound property named as the
 * lower-cased column.
 */
public class produksjonObject extends GarrevexModel {

    private static final String table = "produksjon";
    private static final String key = "produksjonid";

    /**
     * Null until setDbkey assigns it; it has no bound property and is independent of produksjonid.
     */
    private String dbkey = null;

    /**
     * An int key cannot be null, so a fresh object reports produksjonid 0, the same value an
     * explicitly set 0 would give.
     */
    private int produksjonid;
    private String varenr;
    private BigDecimal enhetspris = BigDecimal.ZERO;
    /**
     * Booleans start false and cannot be null, so standard and passiv read false until set.
     */
    private boolean standard;
    /**
     * The three tid_ values and min_prod start at BigDecimal.ZERO, so a fresh object returns zero
     * rather than null. Their setters still accept null without a check.
     */
    private BigDecimal tid_oppstart = BigDecimal.ZERO;
    private BigDecimal tid_prod = BigDecimal.ZERO;
    private BigDecimal tid_avslutt = BigDecimal.ZERO;
    private BigDecimal min_prod = BigDecimal.ZERO;
    private String navn;
    private boolean passiv;
    /**
     * Defaults to 0. It has the same name and int type as the key of produksjonlokasjonObject.
     */
    private int produksjonlokasjonid;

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

    public int getProduksjonid() {
        return produksjonid;
    }

    public void setProduksjonid(int produksjonid) {
        int OldValue = this.produksjonid;
        this.produksjonid = produksjonid;
        firePropertyChange("produksjonid", OldValue, produksjonid);
    }

    public String getVarenr() {
        return varenr;
    }

    public void setVarenr(String varenr) {
        String OldValue = this.varenr;
        this.varenr = varenr;
        firePropertyChange("varenr", OldValue, varenr);
    }

    public BigDecimal getEnhetspris() {
        return enhetspris;
    }

    public void setEnhetspris(BigDecimal enhetspris) {
        BigDecimal OldValue = this.enhetspris;
        this.enhetspris = enhetspris;
        firePropertyChange("enhetspris", OldValue, enhetspris);
    }

    public boolean getStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        // The old value is taken first; switching standard from false to true fires ("standard",
        // false, true).
        boolean OldValue = this.standard;
        this.standard = standard;
        firePropertyChange("standard", OldValue, standard);
    }

    public BigDecimal getTid_oppstart() {
        return tid_oppstart;
    }

    public void setTid_oppstart(BigDecimal tid_oppstart) {
        BigDecimal OldValue = this.tid_oppstart;
        this.tid_oppstart = tid_oppstart;
        // The literal "tid_oppstart" must stay identical to the field name, because it is the only
        // name this setter hands to firePropertyChange.
        firePropertyChange("tid_oppstart", OldValue, tid_oppstart);
    }

    public BigDecimal getTid_prod() {
        return tid_prod;
    }

    public void setTid_prod(BigDecimal tid_prod) {
        BigDecimal OldValue = this.tid_prod;
        this.tid_prod = tid_prod;
        firePropertyChange("tid_prod", OldValue, tid_prod);
    }

    public BigDecimal getTid_avslutt() {
        return tid_avslutt;
    }

    public void setTid_avslutt(BigDecimal tid_avslutt) {
        BigDecimal OldValue = this.tid_avslutt;
        this.tid_avslutt = tid_avslutt;
        firePropertyChange("tid_avslutt", OldValue, tid_avslutt);
    }

    public BigDecimal getMin_prod() {
        return min_prod;
    }

    public void setMin_prod(BigDecimal min_prod) {
        BigDecimal OldValue = this.min_prod;
        this.min_prod = min_prod;
        firePropertyChange("min_prod", OldValue, min_prod);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public boolean getPassiv() {
        return passiv;
    }

    public void setPassiv(boolean passiv) {
        // passiv is an independent flag: setting it changes no other field, including standard.
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
    }

    public int getProduksjonlokasjonid() {
        return produksjonlokasjonid;
    }

    public void setProduksjonlokasjonid(int produksjonlokasjonid) {
        int OldValue = this.produksjonlokasjonid;
        this.produksjonlokasjonid = produksjonlokasjonid;
        firePropertyChange("produksjonlokasjonid", OldValue, produksjonlokasjonid);
    }
}
