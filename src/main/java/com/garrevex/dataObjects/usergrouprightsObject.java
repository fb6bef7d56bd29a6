/*
 * Holds one usergrouprights row as four bound properties: its int key, a usergroupid held as text,
 * an int usertype and a rightclass string. GarrevexModel hashes these fields by reflection to
 * decide whether a save must write the row.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table usergrouprights, keyed by usergrouprightsid. Each column is a bound property named as the
 * lower-cased column.
 */
public class usergrouprightsObject extends GarrevexModel {

    private static final String table = "usergrouprights";
    private static final String key = "usergrouprightsid";

    private String dbkey = null;

    private int usergrouprightsid;
    /**
     * Held as a String here, so the setter fires its event with String values and the hash records
     * it as text.
     */
    private String usergroupid;
    private int usertype;
    private String rightclass;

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
        // This only stores the key. When db-key equality is on, equals and hashCode read the key
        // through getDbkey, so changing it while the object sits in a hash set can leave the
        // object unreachable there.
        this.dbkey = dbkey;
    }

    public int getUsergrouprightsid() {
        return usergrouprightsid;
    }

    public void setUsergrouprightsid(int usergrouprightsid) {
        int OldValue = this.usergrouprightsid;
        this.usergrouprightsid = usergrouprightsid;
        firePropertyChange("usergrouprightsid", OldValue, usergrouprightsid);
    }

    public String getUsergroupid() {
        return usergroupid;
    }

    public void setUsergroupid(String usergroupid) {
        String OldValue = this.usergroupid;
        this.usergroupid = usergroupid;
        firePropertyChange("usergroupid", OldValue, usergroupid);
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        int OldValue = this.usertype;
        this.usertype = usertype;
        firePropertyChange("usertype", OldValue, usertype);
    }

    public String getRightclass() {
        return rightclass;
    }

    public void setRightclass(String rightclass) {
        String OldValue = this.rightclass;
        this.rightclass = rightclass;
        firePropertyChange("rightclass", OldValue, rightclass);
    }
}
