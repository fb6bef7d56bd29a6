/*
 * Holds one varer_venhet row, which pairs an int venhetid with a String vareid and an int
 * sortvalue under an int key. getTable and getKey return fixed names. Each column setter saves the
 * old value, assigns, then calls the inherited firePropertyChange with the column name and both
 * values.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table varer_venhet, keyed by varer_venhet_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class varer_venhetObject extends GarrevexModel {

    private static final String table = "varer_venhet";
    private static final String key = "varer_venhet_id";

    private String dbkey = null;

    /**
     * As an int the key starts at 0 on a new object, so a key that was never set reads the same as
     * a key of 0.
     */
    private int varer_venhet_id;
    private int venhetid;
    private String vareid;
    /**
     * Plain int with no range check; any value, including negatives, is stored as given.
     */
    private int sortvalue;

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
        // Plain assignment with no event, unlike the column setters.
        this.dbkey = dbkey;
    }

    public int getVarer_venhet_id() {
        return varer_venhet_id;
    }

    public void setVarer_venhet_id(int varer_venhet_id) {
        int OldValue = this.varer_venhet_id;
        this.varer_venhet_id = varer_venhet_id;
        firePropertyChange("varer_venhet_id", OldValue, varer_venhet_id);
    }

    public int getVenhetid() {
        return venhetid;
    }

    public void setVenhetid(int venhetid) {
        int OldValue = this.venhetid;
        this.venhetid = venhetid;
        firePropertyChange("venhetid", OldValue, venhetid);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public int getSortvalue() {
        return sortvalue;
    }

    public void setSortvalue(int sortvalue) {
        int OldValue = this.sortvalue;
        this.sortvalue = sortvalue;
        firePropertyChange("sortvalue", OldValue, sortvalue);
    }
}
