/*
 * Holds one row of frakt_sscc in memory and reports each column change through the inherited
 * firePropertyChange, passing the property name, the value held before the call and the new value.
 * getTable and getKey hand the fixed table and key column names to code that only knows the
 * GarrevexModel type. dbkey is a separate string that only setDbkey changes. Every column setter
 * stores the new value before firing, so a listener that reads the field back already sees the new
 * value.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table frakt_sscc, keyed by frakt_sscc_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class frakt_ssccObject extends GarrevexModel {

    private static final String table = "frakt_sscc";
    private static final String key = "frakt_sscc_id";

    /**
     * Starts null and is not tied to frakt_sscc_id: changing either one leaves the other as it
     * was, and setDbkey fires no property change.
     */
    private String dbkey = null;

    private int frakt_sscc_id;
    /**
     * Same name and int type as the key column of hodeObject; it reads 0 until setHodeid is
     * called.
     */
    private int hodeid;
    private int pakketypeid;
    private String sscc;
    private String beskrivelse;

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

    public int getFrakt_sscc_id() {
        return frakt_sscc_id;
    }

    public void setFrakt_sscc_id(int frakt_sscc_id) {
        int OldValue = this.frakt_sscc_id;
        this.frakt_sscc_id = frakt_sscc_id;
        firePropertyChange("frakt_sscc_id", OldValue, frakt_sscc_id);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public int getPakketypeid() {
        return pakketypeid;
    }

    public void setPakketypeid(int pakketypeid) {
        int OldValue = this.pakketypeid;
        this.pakketypeid = pakketypeid;
        firePropertyChange("pakketypeid", OldValue, pakketypeid);
    }

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String sscc) {
        String OldValue = this.sscc;
        this.sscc = sscc;
        firePropertyChange("sscc", OldValue, sscc);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }
}
