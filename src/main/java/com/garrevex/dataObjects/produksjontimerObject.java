/*
 * Holds one produksjontimer row as a bean keyed by produksjonlonnsartid, a key name that getKey
 * returns as is and that differs from the table name. Each setter records the prior value, assigns
 * the new one, then reports both through firePropertyChange. No setter changes another column, so
 * the time, cost and name fields stay as last set.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table produksjontimer, keyed by produksjonlonnsartid. Each column is a bound property named as the
 * lower-cased column.
 */
public class produksjontimerObject extends GarrevexModel {

    private static final String table = "produksjontimer";
    private static final String key = "produksjonlonnsartid";

    /**
     * Null until setDbkey; it is not tied to produksjonlonnsartid and fires no event.
     */
    private String dbkey = null;

    /**
     * The int key defaults to 0 until set.
     */
    private int produksjonlonnsartid;
    /**
     * lonnsartid and lonnsartnavn are separate strings; setting the id leaves the name untouched.
     */
    private String lonnsartid;
    /**
     * kostpris, both time fields and sum_kostpris start at ZERO, so a new row reports 0 rather
     * than null. The setters still accept null.
     */
    private BigDecimal kostpris = BigDecimal.ZERO;
    private BigDecimal antall_timer = BigDecimal.ZERO;
    /**
     * Has the same name and int type as the key of produksjonObject; it is 0 until set.
     */
    private int produksjonid;
    private String beskrivelse;
    /**
     * antall_minutter is independent of antall_timer: setting antall_timer to 1.5 leaves
     * antall_minutter at its prior value.
     */
    private BigDecimal antall_minutter = BigDecimal.ZERO;
    /**
     * sum_kostpris is stored, not derived; changing kostpris or either time field does not update
     * it.
     */
    private BigDecimal sum_kostpris = BigDecimal.ZERO;
    private String lonnsartnavn;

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

    public int getProduksjonlonnsartid() {
        return produksjonlonnsartid;
    }

    public void setProduksjonlonnsartid(int produksjonlonnsartid) {
        int OldValue = this.produksjonlonnsartid;
        this.produksjonlonnsartid = produksjonlonnsartid;
        firePropertyChange("produksjonlonnsartid", OldValue, produksjonlonnsartid);
    }

    public String getLonnsartid() {
        return lonnsartid;
    }

    public void setLonnsartid(String lonnsartid) {
        String OldValue = this.lonnsartid;
        this.lonnsartid = lonnsartid;
        firePropertyChange("lonnsartid", OldValue, lonnsartid);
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
        // The old value is captured first; with antall_timer at 0, setAntall_timer(2) fires
        // ("antall_timer", 0, 2).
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

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }

    public BigDecimal getAntall_minutter() {
        return antall_minutter;
    }

    public void setAntall_minutter(BigDecimal antall_minutter) {
        BigDecimal OldValue = this.antall_minutter;
        this.antall_minutter = antall_minutter;
        firePropertyChange("antall_minutter", OldValue, antall_minutter);
    }

    public BigDecimal getSum_kostpris() {
        return sum_kostpris;
    }

    public void setSum_kostpris(BigDecimal sum_kostpris) {
        BigDecimal OldValue = this.sum_kostpris;
        this.sum_kostpris = sum_kostpris;
        firePropertyChange("sum_kostpris", OldValue, sum_kostpris);
    }

    public String getLonnsartnavn() {
        return lonnsartnavn;
    }

    public void setLonnsartnavn(String lonnsartnavn) {
        String OldValue = this.lonnsartnavn;
        this.lonnsartnavn = lonnsartnavn;
        firePropertyChange("lonnsartnavn", OldValue, lonnsartnavn);
    }
}
