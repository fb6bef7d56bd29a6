/*
 * Maps the table system_sok, keyed by system_sok_id, for GarrevexModel and holds the key as an int
 * plus four String columns. Reads return fields directly. Each column write saves the old value,
 * stores the new one and then calls the inherited firePropertyChange named after the column. The
 * dbkey string is kept apart from the key column and starts null.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table system_sok, keyed by system_sok_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class system_sokObject extends GarrevexModel {

    private static final String table = "system_sok";
    private static final String key = "system_sok_id";

    private String dbkey = null;

    /**
     * The int key reads 0 on a new object until setSystem_sok_id runs, so a 0 cannot be told apart
     * from an unset key here.
     */
    private int system_sok_id;
    private String tabell;
    private String typen;
    private String felt;
    private String indexen;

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

    public int getSystem_sok_id() {
        return system_sok_id;
    }

    public void setSystem_sok_id(int system_sok_id) {
        int OldValue = this.system_sok_id;
        this.system_sok_id = system_sok_id;
        firePropertyChange("system_sok_id", OldValue, system_sok_id);
    }

    public String getTabell() {
        return tabell;
    }

    public void setTabell(String tabell) {
        String OldValue = this.tabell;
        this.tabell = tabell;
        firePropertyChange("tabell", OldValue, tabell);
    }

    public String getTypen() {
        return typen;
    }

    public void setTypen(String typen) {
        String OldValue = this.typen;
        this.typen = typen;
        firePropertyChange("typen", OldValue, typen);
    }

    public String getFelt() {
        return felt;
    }

    public void setFelt(String felt) {
        String OldValue = this.felt;
        this.felt = felt;
        firePropertyChange("felt", OldValue, felt);
    }

    public String getIndexen() {
        return indexen;
    }

    /**
     * No trimming or null check is done, so an empty or null indexen is stored and reported
     * exactly as given.
     */
    public void setIndexen(String indexen) {
        String OldValue = this.indexen;
        this.indexen = indexen;
        firePropertyChange("indexen", OldValue, indexen);
    }
}
