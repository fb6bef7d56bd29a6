/*
 * Holds one prosjekttype row as a GarrevexModel. Fixed table and key names are returned by
 * getTable and getKey, and a separate string key is held through getDbkey and setDbkey. Each
 * setter records the old value, assigns the new one and reports both to firePropertyChange under
 * the column name, without validating the input.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table prosjekttype, keyed by prosjekttypeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class prosjekttypeObject extends GarrevexModel {

    private static final String table = "prosjekttype";
    private static final String key = "prosjekttypeid";

    private String dbkey = null;

    /**
     * Stays at 0 until setProsjekttypeid is called. Its property name matches the key column that
     * getKey returns.
     */
    private int prosjekttypeid;
    /**
     * The four ssb_ columns and navn are plain strings that start as null, and none is derived
     * from another in this class.
     */
    private String ssb_formaal;
    private String ssb_gruppering_1;
    private String ssb_gruppering_2;
    private String ssb_gruppering_3;
    private String navn;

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

    public int getProsjekttypeid() {
        return prosjekttypeid;
    }

    public void setProsjekttypeid(int prosjekttypeid) {
        // The old value must be captured before the assignment, otherwise both arguments to
        // firePropertyChange would be the new value.
        int OldValue = this.prosjekttypeid;
        this.prosjekttypeid = prosjekttypeid;
        firePropertyChange("prosjekttypeid", OldValue, prosjekttypeid);
    }

    public String getSsb_formaal() {
        return ssb_formaal;
    }

    public void setSsb_formaal(String ssb_formaal) {
        String OldValue = this.ssb_formaal;
        this.ssb_formaal = ssb_formaal;
        firePropertyChange("ssb_formaal", OldValue, ssb_formaal);
    }

    public String getSsb_gruppering_1() {
        return ssb_gruppering_1;
    }

    public void setSsb_gruppering_1(String ssb_gruppering_1) {
        String OldValue = this.ssb_gruppering_1;
        this.ssb_gruppering_1 = ssb_gruppering_1;
        firePropertyChange("ssb_gruppering_1", OldValue, ssb_gruppering_1);
    }

    public String getSsb_gruppering_2() {
        return ssb_gruppering_2;
    }

    public void setSsb_gruppering_2(String ssb_gruppering_2) {
        String OldValue = this.ssb_gruppering_2;
        this.ssb_gruppering_2 = ssb_gruppering_2;
        firePropertyChange("ssb_gruppering_2", OldValue, ssb_gruppering_2);
    }

    public String getSsb_gruppering_3() {
        return ssb_gruppering_3;
    }

    public void setSsb_gruppering_3(String ssb_gruppering_3) {
        String OldValue = this.ssb_gruppering_3;
        this.ssb_gruppering_3 = ssb_gruppering_3;
        firePropertyChange("ssb_gruppering_3", OldValue, ssb_gruppering_3);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }
}
