/*
 * Holds one itemcountrecord row as a GarrevexModel. getTable and getKey report the table and key
 * column names, and dbkey is a separate plain value that fires no change event. Each column setter
 * saves the old value, stores the new one and then hands the column name with both values to the
 * inherited firePropertyChange, so edits can be followed column by column.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table itemcountrecord (one registered count of an item in a stock count), keyed by
 * itemcountrecordid. Each column is a bound property named as the
 * lower-cased column.
 */
public class itemcountrecordObject extends GarrevexModel {

    private static final String table = "itemcountrecord";
    private static final String key = "itemcountrecordid";

    /**
     * Starts as null and is read and written only through getDbkey and setDbkey, which fire no
     * property change, unlike the column setters.
     */
    private String dbkey = null;

    /**
     * Primitive, so a fresh object reads 0 here until setItemcountrecordid is called; it cannot
     * hold a SQL null.
     */
    private int itemcountrecordid;
    private String itemcountid;
    private Timestamp datetime;
    /**
     * Starts at BigDecimal.ZERO so getItemcount is non-null on a fresh object, but setItemcount
     * accepts null and getItemcount then returns it.
     */
    private BigDecimal itemcount = BigDecimal.ZERO;
    private String itemid;
    private String itemname;
    private String kildeid;
    private String userid;
    /**
     * The only boxed Integer column in the class, so unlike the int key it can stay null when
     * unset.
     */
    private Integer warhouseid;
    private String username;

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

    public int getItemcountrecordid() {
        return itemcountrecordid;
    }

    public void setItemcountrecordid(int itemcountrecordid) {
        // The old value is captured before the assignment so the event can carry both values;
        // firing after the assignment means a listener that calls getItemcountrecordid already
        // sees the new value.
        int OldValue = this.itemcountrecordid;
        this.itemcountrecordid = itemcountrecordid;
        firePropertyChange("itemcountrecordid", OldValue, itemcountrecordid);
    }

    public String getItemcountid() {
        return itemcountid;
    }

    public void setItemcountid(String itemcountid) {
        String OldValue = this.itemcountid;
        this.itemcountid = itemcountid;
        firePropertyChange("itemcountid", OldValue, itemcountid);
    }

    public Timestamp getDatetime() {
        return datetime;
    }

    public void setDatetime(Timestamp datetime) {
        Timestamp OldValue = this.datetime;
        this.datetime = datetime;
        firePropertyChange("datetime", OldValue, datetime);
    }

    public BigDecimal getItemcount() {
        return itemcount;
    }

    public void setItemcount(BigDecimal itemcount) {
        // On a fresh object, setItemcount(new BigDecimal("5")) fires ("itemcount", 0, 5); the
        // setter makes no equality check of its own before firing.
        BigDecimal OldValue = this.itemcount;
        this.itemcount = itemcount;
        firePropertyChange("itemcount", OldValue, itemcount);
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        String OldValue = this.itemid;
        this.itemid = itemid;
        firePropertyChange("itemid", OldValue, itemid);
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        String OldValue = this.itemname;
        this.itemname = itemname;
        firePropertyChange("itemname", OldValue, itemname);
    }

    public String getKildeid() {
        return kildeid;
    }

    public void setKildeid(String kildeid) {
        String OldValue = this.kildeid;
        this.kildeid = kildeid;
        firePropertyChange("kildeid", OldValue, kildeid);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        String OldValue = this.userid;
        this.userid = userid;
        firePropertyChange("userid", OldValue, userid);
    }

    public Integer getWarhouseid() {
        return warhouseid;
    }

    public void setWarhouseid(Integer warhouseid) {
        Integer OldValue = this.warhouseid;
        this.warhouseid = warhouseid;
        firePropertyChange("warhouseid", OldValue, warhouseid);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        String OldValue = this.username;
        this.username = username;
        firePropertyChange("username", OldValue, username);
    }
}
