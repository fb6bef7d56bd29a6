/*
 * Keeps one vare_plukk row in memory. The table and key names are static constants shared by every
 * instance, and dbkey is per instance and unbound. Each of the eight column setters captures the
 * previous value, assigns the argument, and then calls the inherited firePropertyChange with the
 * column name, the old value and the new value.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table vare_plukk, keyed by vare_plukk_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class vare_plukkObject extends GarrevexModel {

    private static final String table = "vare_plukk";
    private static final String key = "vare_plukk_id";

    /**
     * Null until setDbkey is called; unlike the column setters, setting it fires no event.
     */
    private String dbkey = null;

    private int vare_plukk_id;
    private int hodeid;
    private int linjeid;
    /**
     * antall is the only field with an explicit initial value, so getAntall returns zero rather
     * than null on a fresh object; brukerid and tidspunkt start null.
     */
    private BigDecimal antall = BigDecimal.ZERO;
    private String brukerid;
    private int lagerid;
    private int lokasjonid;
    private Timestamp tidspunkt;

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

    public int getVare_plukk_id() {
        return vare_plukk_id;
    }

    public void setVare_plukk_id(int vare_plukk_id) {
        int OldValue = this.vare_plukk_id;
        this.vare_plukk_id = vare_plukk_id;
        firePropertyChange("vare_plukk_id", OldValue, vare_plukk_id);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public int getLinjeid() {
        return linjeid;
    }

    public void setLinjeid(int linjeid) {
        int OldValue = this.linjeid;
        this.linjeid = linjeid;
        firePropertyChange("linjeid", OldValue, linjeid);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        // There is no null check, so setAntall(null) replaces the ZERO default and later getAntall
        // calls return null. Example: on a fresh object, setAntall(new BigDecimal("3")) fires
        // "antall" with old value 0 and new value 3.
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }

    public String getBrukerid() {
        return brukerid;
    }

    public void setBrukerid(String brukerid) {
        String OldValue = this.brukerid;
        this.brukerid = brukerid;
        firePropertyChange("brukerid", OldValue, brukerid);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public int getLokasjonid() {
        return lokasjonid;
    }

    public void setLokasjonid(int lokasjonid) {
        int OldValue = this.lokasjonid;
        this.lokasjonid = lokasjonid;
        firePropertyChange("lokasjonid", OldValue, lokasjonid);
    }

    /**
     * Returns the stored Timestamp itself, so changing it in place with setTime alters this row
     * without calling setTidspunkt, and no event is fired.
     */
    public Timestamp getTidspunkt() {
        return tidspunkt;
    }

    public void setTidspunkt(Timestamp tidspunkt) {
        Timestamp OldValue = this.tidspunkt;
        this.tidspunkt = tidspunkt;
        firePropertyChange("tidspunkt", OldValue, tidspunkt);
    }
}
