package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table resourcelock, keyed by resourcelockid. Each column is a bound property named as the
 * lower-cased column.
 */
public class resourcelockObject extends GarrevexModel {

    private static final String table = "resourcelock";
    private static final String key = "resourcelockid";

    private String dbkey = null;

    private int resourcelockid;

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

    public int getResourcelockid() {
        return resourcelockid;
    }

    public void setResourcelockid(int resourcelockid) {
        int OldValue = this.resourcelockid;
        this.resourcelockid = resourcelockid;
        firePropertyChange("resourcelockid", OldValue, resourcelockid);
    }
}
