/*
 * Models a sortimentgruppe row that has an int key column and one String column. getTable and
 * getKey return class constants, dbkey is stored per object, and both column setters report the
 * replaced and the new value under the field's name.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table sortimentgruppe, keyed by sortimentgruppeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class sortimentgruppeObject extends GarrevexModel {

    private static final String table = "sortimentgruppe";
    private static final String key = "sortimentgruppeid";

    /**
     * A String, separate from the int sortimentgruppeid. It is null until setDbkey assigns it, and
     * setDbkey fires no change.
     */
    private String dbkey = null;

    private int sortimentgruppeid;
    private String sortimentgruppenavn;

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

    public int getSortimentgruppeid() {
        return sortimentgruppeid;
    }

    public void setSortimentgruppeid(int sortimentgruppeid) {
        int OldValue = this.sortimentgruppeid;
        this.sortimentgruppeid = sortimentgruppeid;
        firePropertyChange("sortimentgruppeid", OldValue, sortimentgruppeid);
    }

    public String getSortimentgruppenavn() {
        return sortimentgruppenavn;
    }

    public void setSortimentgruppenavn(String sortimentgruppenavn) {
        // On the first call, the old value is null because String fields start unset. A null
        // argument is stored as given and fired as the new value.
        String OldValue = this.sortimentgruppenavn;
        this.sortimentgruppenavn = sortimentgruppenavn;
        firePropertyChange("sortimentgruppenavn", OldValue, sortimentgruppenavn);
    }
}
