/*
 * Holds one prisgruppe row in memory as a bean. getTable and getKey return fixed constants, and
 * dbkey is stored without events. Each column setter saves the previous value, assigns the new one
 * and passes both to firePropertyChange under the column's name.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table prisgruppe, keyed by prisgruppeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class prisgruppeObject extends GarrevexModel {

    private static final String table = "prisgruppe";
    private static final String key = "prisgruppeid";

    /**
     * Starts null and changes only through setDbkey, which raises no property change, unlike the
     * column setters below.
     */
    private String dbkey = null;

    private int prisgruppeid;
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

    public int getPrisgruppeid() {
        return prisgruppeid;
    }

    public void setPrisgruppeid(int prisgruppeid) {
        // The old value is read before the assignment so that the event carries it; for example,
        // moving prisgruppeid from 0 to 7 fires ("prisgruppeid", 0, 7).
        int OldValue = this.prisgruppeid;
        this.prisgruppeid = prisgruppeid;
        firePropertyChange("prisgruppeid", OldValue, prisgruppeid);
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
