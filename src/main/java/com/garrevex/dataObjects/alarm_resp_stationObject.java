/*
 * Holds one alarm_resp_station row in memory as plain fields, and reports its table name, key
 * column and a per-instance dbkey to GarrevexModel through four overrides. Each column setter
 * works in three steps: it saves the current value, assigns the new one, then passes the property
 * name with both values to firePropertyChange, so listeners get that one field's before and after
 * state.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table alarm_resp_station, keyed by alarm_resp_station_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class alarm_resp_stationObject extends GarrevexModel {

    /**
     * Returned by getTable; it is static and final, so every instance reports the same table.
     */
    private static final String table = "alarm_resp_station";
    private static final String key = "alarm_resp_station_id";

    /**
     * Starts null and is written only by setDbkey, which fires no property change, unlike the
     * column setters.
     */
    private String dbkey = null;

    /**
     * Starts at 0, so a fresh object reads 0 here until setAlarm_resp_station_id is called.
     */
    private int alarm_resp_station_id;
    private String navn;
    /**
     * The two fra/til pairs are stored independently: no setter compares fra with til, so either
     * may be set first and any pair of values is accepted.
     */
    private int instruks_range_fra;
    private int instruks_range_til;
    private int nokkel_range_fra;
    private int nokkel_range_til;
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

    public int getAlarm_resp_station_id() {
        return alarm_resp_station_id;
    }

    public void setAlarm_resp_station_id(int alarm_resp_station_id) {
        // Captured before the assignment, because reading the field after the next line would
        // report the new value as both old and new; on a fresh object setAlarm_resp_station_id(5)
        // passes "alarm_resp_station_id", 0, 5.
        int OldValue = this.alarm_resp_station_id;
        this.alarm_resp_station_id = alarm_resp_station_id;
        firePropertyChange("alarm_resp_station_id", OldValue, alarm_resp_station_id);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getInstruks_range_fra() {
        return instruks_range_fra;
    }

    public void setInstruks_range_fra(int instruks_range_fra) {
        int OldValue = this.instruks_range_fra;
        this.instruks_range_fra = instruks_range_fra;
        firePropertyChange("instruks_range_fra", OldValue, instruks_range_fra);
    }

    public int getInstruks_range_til() {
        return instruks_range_til;
    }

    public void setInstruks_range_til(int instruks_range_til) {
        int OldValue = this.instruks_range_til;
        this.instruks_range_til = instruks_range_til;
        firePropertyChange("instruks_range_til", OldValue, instruks_range_til);
    }

    public int getNokkel_range_fra() {
        return nokkel_range_fra;
    }

    public void setNokkel_range_fra(int nokkel_range_fra) {
        int OldValue = this.nokkel_range_fra;
        this.nokkel_range_fra = nokkel_range_fra;
        firePropertyChange("nokkel_range_fra", OldValue, nokkel_range_fra);
    }

    public int getNokkel_range_til() {
        return nokkel_range_til;
    }

    public void setNokkel_range_til(int nokkel_range_til) {
        int OldValue = this.nokkel_range_til;
        this.nokkel_range_til = nokkel_range_til;
        firePropertyChange("nokkel_range_til", OldValue, nokkel_range_til);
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
