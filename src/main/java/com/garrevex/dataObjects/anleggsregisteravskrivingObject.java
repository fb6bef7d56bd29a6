/*
 * Holds one anleggsregisteravskriving row as plain fields, and reports its table, key column and
 * dbkey to GarrevexModel. Each column change goes through firePropertyChange with the property
 * name, the value before and the value after. A new object starts with belop at BigDecimal.ZERO,
 * its ints at 0 and its String and Date fields at null, and the setters store any value given
 * without checks.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table anleggsregisteravskriving, keyed by anleggsregisteravskrivingid. Each column is a bound property named as the
 * lower-cased column.
 */
public class anleggsregisteravskrivingObject extends GarrevexModel {

    private static final String table = "anleggsregisteravskriving";
    private static final String key = "anleggsregisteravskrivingid";

    /**
     * Null until setDbkey is called, and it changes without a property change event.
     */
    private String dbkey = null;

    private int anleggsregisteravskrivingid;
    /**
     * Starts at BigDecimal.ZERO, so the first setBelop on a fresh object reports 0 as the old
     * value; for example, setBelop(new BigDecimal("250.00")) passes "belop", 0, 250.00.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private int aar;
    /**
     * A String, the same type as the key column of anleggsregisterObject; this class does not
     * check the value against any other row.
     */
    private String anleggsregisterid;
    /**
     * Null on a new object; the getter returns the stored Date itself, so changing it in place
     * alters this row without an event.
     */
    private Date foringsdato;
    private String selgerid;
    /**
     * aar, periode and bilagsnr are separate ints, with no range or consistency check between
     * them.
     */
    private int periode;
    private int bilagsnr;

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

    public int getAnleggsregisteravskrivingid() {
        return anleggsregisteravskrivingid;
    }

    public void setAnleggsregisteravskrivingid(int anleggsregisteravskrivingid) {
        // Saved before the assignment so listeners get the replaced value: after an earlier set of
        // 4, setAnleggsregisteravskrivingid(9) passes "anleggsregisteravskrivingid", 4, 9.
        int OldValue = this.anleggsregisteravskrivingid;
        this.anleggsregisteravskrivingid = anleggsregisteravskrivingid;
        firePropertyChange("anleggsregisteravskrivingid", OldValue, anleggsregisteravskrivingid);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public int getAar() {
        return aar;
    }

    public void setAar(int aar) {
        int OldValue = this.aar;
        this.aar = aar;
        firePropertyChange("aar", OldValue, aar);
    }

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public Date getForingsdato() {
        return foringsdato;
    }

    public void setForingsdato(Date foringsdato) {
        Date OldValue = this.foringsdato;
        this.foringsdato = foringsdato;
        firePropertyChange("foringsdato", OldValue, foringsdato);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public int getPeriode() {
        return periode;
    }

    public void setPeriode(int periode) {
        int OldValue = this.periode;
        this.periode = periode;
        firePropertyChange("periode", OldValue, periode);
    }

    public int getBilagsnr() {
        return bilagsnr;
    }

    public void setBilagsnr(int bilagsnr) {
        int OldValue = this.bilagsnr;
        this.bilagsnr = bilagsnr;
        firePropertyChange("bilagsnr", OldValue, bilagsnr);
    }
}
