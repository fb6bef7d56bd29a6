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

    private int system_sok_id;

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
}
