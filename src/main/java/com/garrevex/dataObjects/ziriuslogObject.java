/*
 * Holds one log entry: an int logid key, the table and id of the row the entry refers to, the user
 * and session, a type, code and message, a reference id and a Timestamp. As in the other row
 * objects, table and key are static constants returned by getTable and getKey, and dbkey is kept
 * apart without events. Each setter saves the old value, stores the new one and then calls
 * firePropertyChange with the column name.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table ziriuslog, keyed by logid. Each column is a bound property named as the
 * lower-cased column.
 */
public class ziriuslogObject extends GarrevexModel {

    private static final String table = "ziriuslog";
    private static final String key = "logid";

    private String dbkey = null;

    private int logid;
    /**
     * targetid is a String even though most keys of the wf row objects are int, so an int key
     * would be kept as its text.
     */
    private String targettable;
    private String targetid;
    /**
     * userid and username are separate columns; nothing here keeps them consistent with each
     * other.
     */
    private String userid;
    private String type;
    private String code;
    private String message;
    /**
     * refid is a third String reference besides targettable and targetid; nothing here ties it to
     * either.
     */
    private String refid;
    /**
     * getDatetime returns the stored Timestamp object itself; because Timestamp is mutable,
     * changing it in place alters the entry without a call to firePropertyChange.
     */
    private Timestamp datetime;
    private String username;
    private String usersessionid;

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

    public int getLogid() {
        return logid;
    }

    public void setLogid(int logid) {
        int OldValue = this.logid;
        this.logid = logid;
        // Example: setLogid(12) on a fresh object passes "logid" with old value 0 and new value
        // 12.
        firePropertyChange("logid", OldValue, logid);
    }

    public String getTargettable() {
        return targettable;
    }

    public void setTargettable(String targettable) {
        String OldValue = this.targettable;
        this.targettable = targettable;
        firePropertyChange("targettable", OldValue, targettable);
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        String OldValue = this.targetid;
        this.targetid = targetid;
        firePropertyChange("targetid", OldValue, targetid);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        String OldValue = this.userid;
        this.userid = userid;
        firePropertyChange("userid", OldValue, userid);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        String OldValue = this.code;
        this.code = code;
        firePropertyChange("code", OldValue, code);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        String OldValue = this.message;
        this.message = message;
        firePropertyChange("message", OldValue, message);
    }

    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        String OldValue = this.refid;
        this.refid = refid;
        firePropertyChange("refid", OldValue, refid);
    }

    public Timestamp getDatetime() {
        return datetime;
    }

    public void setDatetime(Timestamp datetime) {
        Timestamp OldValue = this.datetime;
        this.datetime = datetime;
        firePropertyChange("datetime", OldValue, datetime);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        String OldValue = this.username;
        this.username = username;
        firePropertyChange("username", OldValue, username);
    }

    public String getUsersessionid() {
        return usersessionid;
    }

    public void setUsersessionid(String usersessionid) {
        String OldValue = this.usersessionid;
        this.usersessionid = usersessionid;
        firePropertyChange("usersessionid", OldValue, usersessionid);
    }
}
