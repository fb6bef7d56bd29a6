/*
 * Holds one rapportdirekte row as a GarrevexModel with fixed table and key names and a separately
 * stored string dbkey. Each column setter stores the new value and reports the old and new values
 * to firePropertyChange under the column name, with no validation.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table rapportdirekte, keyed by rapportdirekteid. Each column is a bound property named as the
 * lower-cased column.
 */
public class rapportdirekteObject extends GarrevexModel {

    private static final String table = "rapportdirekte";
    private static final String key = "rapportdirekteid";

    private String dbkey = null;

    private int rapportdirekteid;
    private int rapporttypeid;
    /**
     * A String column, whereas rapporttypeid is an int, and neither is checked against the other.
     */
    private String rapporterid;
    private String formid;
    /**
     * Starts as false and changes only through setEndret. Setting other columns does not turn it
     * on.
     */
    private boolean endret;
    /**
     * Starts at 0 and accepts any int, so equal values on several rows are not prevented here.
     */
    private int sortering;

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

    public int getRapportdirekteid() {
        return rapportdirekteid;
    }

    public void setRapportdirekteid(int rapportdirekteid) {
        // The old value is captured before the assignment so that firePropertyChange gets the
        // previous and the new id in that order.
        int OldValue = this.rapportdirekteid;
        this.rapportdirekteid = rapportdirekteid;
        firePropertyChange("rapportdirekteid", OldValue, rapportdirekteid);
    }

    public int getRapporttypeid() {
        return rapporttypeid;
    }

    public void setRapporttypeid(int rapporttypeid) {
        int OldValue = this.rapporttypeid;
        this.rapporttypeid = rapporttypeid;
        firePropertyChange("rapporttypeid", OldValue, rapporttypeid);
    }

    public String getRapporterid() {
        return rapporterid;
    }

    public void setRapporterid(String rapporterid) {
        String OldValue = this.rapporterid;
        this.rapporterid = rapporterid;
        firePropertyChange("rapporterid", OldValue, rapporterid);
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        String OldValue = this.formid;
        this.formid = formid;
        firePropertyChange("formid", OldValue, formid);
    }

    public boolean getEndret() {
        return endret;
    }

    public void setEndret(boolean endret) {
        // On a new object, setEndret(true) fires with false and then true.
        boolean OldValue = this.endret;
        this.endret = endret;
        firePropertyChange("endret", OldValue, endret);
    }

    public int getSortering() {
        return sortering;
    }

    public void setSortering(int sortering) {
        int OldValue = this.sortering;
        this.sortering = sortering;
        firePropertyChange("sortering", OldValue, sortering);
    }
}
