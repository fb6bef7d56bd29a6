/*
 * Holds one stilling record with its table and key names, and reports changes to its four columns
 * through firePropertyChange, using the same save-old, assign, notify order in each setter.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table stilling, keyed by stillingid. Each column is a bound property named as the
 * lower-cased column.
 */
public class stillingObject extends GarrevexModel {

    private static final String table = "stilling";
    private static final String key = "stillingid";

    /**
     * Null until setDbkey is called; it is kept apart from the int stillingid column, and changing
     * it is not reported to listeners.
     */
    private String dbkey = null;

    private int stillingid;
    private String navn;
    private boolean synket;
    private boolean synkes;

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

    public int getStillingid() {
        return stillingid;
    }

    public void setStillingid(int stillingid) {
        int OldValue = this.stillingid;
        this.stillingid = stillingid;
        firePropertyChange("stillingid", OldValue, stillingid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public boolean getSynket() {
        return synket;
    }

    public void setSynket(boolean synket) {
        // Both boolean columns start false, so setSynket(true) on a new object reports old false
        // and new true.
        boolean OldValue = this.synket;
        this.synket = synket;
        firePropertyChange("synket", OldValue, synket);
    }

    public boolean getSynkes() {
        return synkes;
    }

    public void setSynkes(boolean synkes) {
        boolean OldValue = this.synkes;
        this.synkes = synkes;
        firePropertyChange("synkes", OldValue, synkes);
    }
}
