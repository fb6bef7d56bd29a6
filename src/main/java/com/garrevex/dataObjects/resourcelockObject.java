/*
 * Holds one resourcelock row in memory and reports each column change through firePropertyChange,
 * which it inherits from GarrevexModel. getTable and getKey return the table and key column names
 * as class-wide constants. dbkey is a separate per-instance string with its own accessors. Each
 * setter reads the old value, stores the new one, then fires a change carrying the column name,
 * old value and new value, while each getter returns its field directly.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;

/**
 * One row of the table resourcelock, keyed by resourcelockid. Each column is a bound property named as the
 * lower-cased column.
 */
public class resourcelockObject extends GarrevexModel {

    /**
     * Static and final, so every instance reports the same table. The key string below must stay
     * equal to the name that setResourcelockid fires.
     */
    private static final String table = "resourcelock";
    private static final String key = "resourcelockid";

    /**
     * Starts null on every new instance and changes only through setDbkey. No setter here copies
     * resourcelockid into it, so the two can differ.
     */
    private String dbkey = null;

    private String resourcelockid;
    /**
     * Stored by reference: getExpire hands back this same Date, so changing it through the
     * returned object alters the field without any change notification.
     */
    private Date expire;
    private String lockid;
    private String userid;
    private String computer_name;
    private String ip_address;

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

    public String getResourcelockid() {
        return resourcelockid;
    }

    public void setResourcelockid(String resourcelockid) {
        // Captured before the assignment so the event carries the previous value; reading it
        // afterwards would pass the new value as both old and new.
        String OldValue = this.resourcelockid;
        this.resourcelockid = resourcelockid;
        firePropertyChange("resourcelockid", OldValue, resourcelockid);
    }

    public Date getExpire() {
        return expire;
    }

    public void setExpire(Date expire) {
        Date OldValue = this.expire;
        this.expire = expire;
        firePropertyChange("expire", OldValue, expire);
    }

    public String getLockid() {
        return lockid;
    }

    public void setLockid(String lockid) {
        String OldValue = this.lockid;
        this.lockid = lockid;
        firePropertyChange("lockid", OldValue, lockid);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        String OldValue = this.userid;
        this.userid = userid;
        firePropertyChange("userid", OldValue, userid);
    }

    public String getComputer_name() {
        return computer_name;
    }

    public void setComputer_name(String computer_name) {
        String OldValue = this.computer_name;
        this.computer_name = computer_name;
        firePropertyChange("computer_name", OldValue, computer_name);
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        String OldValue = this.ip_address;
        this.ip_address = ip_address;
        firePropertyChange("ip_address", OldValue, ip_address);
    }
}
