/*
 * Holds one individegenskap row in memory. getTable and getKey return fixed constants, and dbkey
 * is a separate String slot that only setDbkey changes. Each column field has a getter and a
 * setter. The setter captures the old value, stores the new one and then calls the inherited
 * firePropertyChange with the column name. Nothing here reads or writes storage or checks values,
 * so any int, String or null is kept as given.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table individegenskap, keyed by individegenskapid. Each column is a bound property named as the
 * lower-cased column.
 */
public class individegenskapObject extends GarrevexModel {

    private static final String table = "individegenskap";
    private static final String key = "individegenskapid";

    /**
     * Starts null and changes only through setDbkey. It is not derived from individegenskapid, so
     * the two can disagree until a caller sets both.
     */
    private String dbkey = null;

    private int individegenskapid;
    private int individegenskaptypeid;
    private String verdi;
    /**
     * Unlike the int id fields this is a String, so it defaults to null rather than 0 and
     * setIndividid(null) is accepted.
     */
    private String individid;
    private String egenskapnavn;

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

    public int getIndividegenskapid() {
        return individegenskapid;
    }

    public void setIndividegenskapid(int individegenskapid) {
        // The old value must be read before the assignment. Reading it afterwards would report the
        // same number as both old and new, for example 7 and 7 after setIndividegenskapid(7).
        int OldValue = this.individegenskapid;
        this.individegenskapid = individegenskapid;
        firePropertyChange("individegenskapid", OldValue, individegenskapid);
    }

    public int getIndividegenskaptypeid() {
        return individegenskaptypeid;
    }

    public void setIndividegenskaptypeid(int individegenskaptypeid) {
        int OldValue = this.individegenskaptypeid;
        this.individegenskaptypeid = individegenskaptypeid;
        firePropertyChange("individegenskaptypeid", OldValue, individegenskaptypeid);
    }

    public String getVerdi() {
        return verdi;
    }

    public void setVerdi(String verdi) {
        String OldValue = this.verdi;
        this.verdi = verdi;
        firePropertyChange("verdi", OldValue, verdi);
    }

    public String getIndividid() {
        return individid;
    }

    public void setIndividid(String individid) {
        String OldValue = this.individid;
        this.individid = individid;
        firePropertyChange("individid", OldValue, individid);
    }

    public String getEgenskapnavn() {
        return egenskapnavn;
    }

    public void setEgenskapnavn(String egenskapnavn) {
        String OldValue = this.egenskapnavn;
        this.egenskapnavn = egenskapnavn;
        firePropertyChange("egenskapnavn", OldValue, egenskapnavn);
    }
}
