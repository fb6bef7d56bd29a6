/*
 * Holds a leveringstid record that mixes int and String columns; the int ones (leveringstidid,
 * kundeid) start at 0 and the String ones at null. Every setter follows the same three steps: read
 * the old value, assign, then call firePropertyChange. The field therefore already holds the new
 * value when firePropertyChange runs.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table leveringstid, keyed by leveringstidid. Each column is a bound property named as the
 * lower-cased column.
 */
public class leveringstidObject extends GarrevexModel {

    private static final String table = "leveringstid";
    private static final String key = "leveringstidid";

    private String dbkey = null;

    private int leveringstidid;
    /**
     * Typed String, matching the type of leveringsmateObject's own leveringsmateid key, so the two
     * can be compared with equals; setting it does not update leveringsmatenavn.
     */
    private String leveringsmateid;
    /**
     * A primitive int defaulting to 0, the same type as kundeid in leveringsadrObject.
     */
    private int kundeid;
    private String dager;
    private String leveringsmatenavn;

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

    public int getLeveringstidid() {
        return leveringstidid;
    }

    public void setLeveringstidid(int leveringstidid) {
        int OldValue = this.leveringstidid;
        this.leveringstidid = leveringstidid;
        firePropertyChange("leveringstidid", OldValue, leveringstidid);
    }

    public String getLeveringsmateid() {
        return leveringsmateid;
    }

    public void setLeveringsmateid(String leveringsmateid) {
        String OldValue = this.leveringsmateid;
        this.leveringsmateid = leveringsmateid;
        firePropertyChange("leveringsmateid", OldValue, leveringsmateid);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getDager() {
        return dager;
    }

    public void setDager(String dager) {
        String OldValue = this.dager;
        this.dager = dager;
        firePropertyChange("dager", OldValue, dager);
    }

    public String getLeveringsmatenavn() {
        return leveringsmatenavn;
    }

    /**
     * Changes only this field and fires only the leveringsmatenavn event; leveringsmateid is left
     * as it is.
     */
    public void setLeveringsmatenavn(String leveringsmatenavn) {
        String OldValue = this.leveringsmatenavn;
        this.leveringsmatenavn = leveringsmatenavn;
        firePropertyChange("leveringsmatenavn", OldValue, leveringsmatenavn);
    }
}
