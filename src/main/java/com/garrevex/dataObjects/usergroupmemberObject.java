/*
 * Holds one usergroupmember row that links a userid to a usergroupid through its own int key. All
 * three are bound properties that GarrevexModel hashes to tell whether the row changed.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table usergroupmember, keyed by usergroupmemberid. Each column is a bound property named as the
 * lower-cased column.
 */
public class usergroupmemberObject extends GarrevexModel {

    private static final String table = "usergroupmember";
    private static final String key = "usergroupmemberid";

    private String dbkey = null;

    /**
     * Int columns start at 0 rather than null, so an unset id and a real id of 0 look the same to
     * both the hash and the events.
     */
    private int usergroupmemberid;
    private int usergroupid;
    private String userid;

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

    public int getUsergroupmemberid() {
        return usergroupmemberid;
    }

    public void setUsergroupmemberid(int usergroupmemberid) {
        int OldValue = this.usergroupmemberid;
        this.usergroupmemberid = usergroupmemberid;
        firePropertyChange("usergroupmemberid", OldValue, usergroupmemberid);
    }

    public int getUsergroupid() {
        return usergroupid;
    }

    public void setUsergroupid(int usergroupid) {
        int OldValue = this.usergroupid;
        this.usergroupid = usergroupid;
        firePropertyChange("usergroupid", OldValue, usergroupid);
    }

    public String getUserid() {
        return userid;
    }

    /**
     * The old value is read first, then the field is written, then the event fires. Listeners that
     * read the bean during the event already see the new userid.
     */
    public void setUserid(String userid) {
        String OldValue = this.userid;
        this.userid = userid;
        firePropertyChange("userid", OldValue, userid);
    }
}
