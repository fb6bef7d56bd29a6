/*
 * Holds one rf1321_linje row in memory: an int key, an int leverandorid, an rf1321_id string of
 * the same name and type as the key of rf1321Object, and two BigDecimal amounts. getTable and
 * getKey return class-wide constants, and dbkey is a separate per-instance string that starts
 * null. Each setter saves the old value, assigns, then fires a change named after the column.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table rf1321_linje, keyed by rf1321_linje_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class rf1321_linjeObject extends GarrevexModel {

    private static final String table = "rf1321_linje";
    private static final String key = "rf1321_linje_id";

    private String dbkey = null;

    /**
     * An int, while dbkey is a String, so any code filling dbkey from this key must convert it.
     */
    private int rf1321_linje_id;
    private int leverandorid;
    private String rf1321_id;
    /**
     * Both amounts start as BigDecimal.ZERO, so a new instance reads zero rather than null. The
     * setters still accept null and will store it.
     */
    private BigDecimal beregnet_verdi = BigDecimal.ZERO;
    private BigDecimal rapporter_verdi = BigDecimal.ZERO;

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

    public int getRf1321_linje_id() {
        return rf1321_linje_id;
    }

    public void setRf1321_linje_id(int rf1321_linje_id) {
        int OldValue = this.rf1321_linje_id;
        this.rf1321_linje_id = rf1321_linje_id;
        firePropertyChange("rf1321_linje_id", OldValue, rf1321_linje_id);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public String getRf1321_id() {
        return rf1321_id;
    }

    public void setRf1321_id(String rf1321_id) {
        String OldValue = this.rf1321_id;
        this.rf1321_id = rf1321_id;
        firePropertyChange("rf1321_id", OldValue, rf1321_id);
    }

    public BigDecimal getBeregnet_verdi() {
        return beregnet_verdi;
    }

    public void setBeregnet_verdi(BigDecimal beregnet_verdi) {
        BigDecimal OldValue = this.beregnet_verdi;
        // No scale or rounding is applied; the value is kept exactly as given. For example, 1.0
        // and 1.00 stay distinct, and BigDecimal.equals treats them as unequal.
        this.beregnet_verdi = beregnet_verdi;
        firePropertyChange("beregnet_verdi", OldValue, beregnet_verdi);
    }

    public BigDecimal getRapporter_verdi() {
        return rapporter_verdi;
    }

    public void setRapporter_verdi(BigDecimal rapporter_verdi) {
        BigDecimal OldValue = this.rapporter_verdi;
        this.rapporter_verdi = rapporter_verdi;
        firePropertyChange("rapporter_verdi", OldValue, rapporter_verdi);
    }
}
