/*
 * Holds one idtabell row for GarrevexModel: each column setter saves the previous value, assigns,
 * then reports name, old and new value through firePropertyChange, while getTable and getKey give
 * fixed names and dbkey is set without events.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table idtabell, keyed by idtabellid. Each column is a bound property named as the
 * lower-cased column.
 */
public class idtabellObject extends GarrevexModel {

    private static final String table = "idtabell";
    private static final String key = "idtabellid";

    private String dbkey = null;

    /**
     * Key column as a primitive int, so it reads 0 until set.
     */
    private int idtabellid;
    private String feltnavn;
    /**
     * nesteid, minid and maksid are Integer, so they start null and may be set back to null;
     * setNesteid(7) on a fresh object fires with old null and new 7.
     */
    private Integer nesteid;
    private Integer minid;
    private Integer maksid;
    /**
     * Starts null; getTid returns the stored instance, so in-place changes bypass the event.
     */
    private Timestamp tid;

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

    public int getIdtabellid() {
        return idtabellid;
    }

    public void setIdtabellid(int idtabellid) {
        int OldValue = this.idtabellid;
        this.idtabellid = idtabellid;
        firePropertyChange("idtabellid", OldValue, idtabellid);
    }

    public String getFeltnavn() {
        return feltnavn;
    }

    public void setFeltnavn(String feltnavn) {
        String OldValue = this.feltnavn;
        this.feltnavn = feltnavn;
        firePropertyChange("feltnavn", OldValue, feltnavn);
    }

    public Integer getNesteid() {
        return nesteid;
    }

    public void setNesteid(Integer nesteid) {
        Integer OldValue = this.nesteid;
        this.nesteid = nesteid;
        firePropertyChange("nesteid", OldValue, nesteid);
    }

    public Integer getMinid() {
        return minid;
    }

    public void setMinid(Integer minid) {
        Integer OldValue = this.minid;
        this.minid = minid;
        firePropertyChange("minid", OldValue, minid);
    }

    public Integer getMaksid() {
        return maksid;
    }

    public void setMaksid(Integer maksid) {
        Integer OldValue = this.maksid;
        this.maksid = maksid;
        firePropertyChange("maksid", OldValue, maksid);
    }

    public Timestamp getTid() {
        return tid;
    }

    public void setTid(Timestamp tid) {
        Timestamp OldValue = this.tid;
        this.tid = tid;
        firePropertyChange("tid", OldValue, tid);
    }
}
