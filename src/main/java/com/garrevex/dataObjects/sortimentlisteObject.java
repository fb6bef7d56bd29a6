/*
 * Holds one sortimentliste row: its own int key, the two int ids sortimentgruppeid and
 * sortimentavtaleid, and a boolean aktiv flag. The overrides give the fixed table and key names
 * and the per-object dbkey, and each column setter saves the old value, assigns, then fires a
 * change named after the field.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table sortimentliste, keyed by sortimentlisteid. Each column is a bound property named as the
 * lower-cased column.
 */
public class sortimentlisteObject extends GarrevexModel {

    private static final String table = "sortimentliste";
    private static final String key = "sortimentlisteid";

    /**
     * Null at construction and independent of the int key field; setDbkey assigns it silently.
     */
    private String dbkey = null;

    private int sortimentlisteid;
    /**
     * Has the same name and int type as the key fields of sortimentgruppeObject and
     * sortimentavtaleObject, but only the number is kept here, not a reference to such an object.
     */
    private int sortimentgruppeid;
    private int sortimentavtaleid;
    private boolean aktiv;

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

    public int getSortimentlisteid() {
        return sortimentlisteid;
    }

    public void setSortimentlisteid(int sortimentlisteid) {
        int OldValue = this.sortimentlisteid;
        this.sortimentlisteid = sortimentlisteid;
        firePropertyChange("sortimentlisteid", OldValue, sortimentlisteid);
    }

    public int getSortimentgruppeid() {
        return sortimentgruppeid;
    }

    public void setSortimentgruppeid(int sortimentgruppeid) {
        int OldValue = this.sortimentgruppeid;
        this.sortimentgruppeid = sortimentgruppeid;
        firePropertyChange("sortimentgruppeid", OldValue, sortimentgruppeid);
    }

    public int getSortimentavtaleid() {
        return sortimentavtaleid;
    }

    public void setSortimentavtaleid(int sortimentavtaleid) {
        int OldValue = this.sortimentavtaleid;
        this.sortimentavtaleid = sortimentavtaleid;
        firePropertyChange("sortimentavtaleid", OldValue, sortimentavtaleid);
    }

    /**
     * This boolean getter uses a get prefix rather than is. JavaBeans introspection accepts both,
     * so the property still reads as aktiv, and it is false until set.
     */
    public boolean getAktiv() {
        return aktiv;
    }

    public void setAktiv(boolean aktiv) {
        boolean OldValue = this.aktiv;
        this.aktiv = aktiv;
        firePropertyChange("aktiv", OldValue, aktiv);
    }
}
