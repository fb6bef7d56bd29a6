/*
 * Holds one rf1321 row in memory: a string key, two boolean flags, two int columns, a user string,
 * a Date and a shipmentreference string. getTable and getKey return class-wide constants. dbkey is
 * a per-instance string kept apart from rf1321_id, starting null and changing only through
 * setDbkey. Every setter follows the same order: save the old value, assign, then fire a change
 * named after the column.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;

/**
 * One row of the table rf1321, keyed by rf1321_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class rf1321Object extends GarrevexModel {

    private static final String table = "rf1321";
    /**
     * Names the rf1321_id column; rf1321_linjeObject keeps a String field under the same name and
     * type.
     */
    private static final String key = "rf1321_id";

    private String dbkey = null;

    private String rf1321_id;
    /**
     * The boolean and int fields are primitives, so a new instance reads false for history and
     * altinn and 0 for aar and receiptid. They cannot hold null, so an unset value cannot be told
     * apart from a real false or 0.
     */
    private boolean history;
    private int aar;
    private boolean altinn;
    private String reported_by_user;
    /**
     * Stored and returned by reference, so mutating the Date that getReported_date hands out
     * changes this object with no change event.
     */
    private Date reported_date;
    private String shipmentreference;
    private int receiptid;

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

    public String getRf1321_id() {
        return rf1321_id;
    }

    public void setRf1321_id(String rf1321_id) {
        String OldValue = this.rf1321_id;
        this.rf1321_id = rf1321_id;
        firePropertyChange("rf1321_id", OldValue, rf1321_id);
    }

    /**
     * Named with get rather than is; JavaBeans introspection accepts either prefix for a boolean
     * property.
     */
    public boolean getHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        boolean OldValue = this.history;
        this.history = history;
        // The event receives the old and new flags exactly as held; no check here skips the call
        // when they are equal.
        firePropertyChange("history", OldValue, history);
    }

    public int getAar() {
        return aar;
    }

    public void setAar(int aar) {
        int OldValue = this.aar;
        this.aar = aar;
        firePropertyChange("aar", OldValue, aar);
    }

    public boolean getAltinn() {
        return altinn;
    }

    public void setAltinn(boolean altinn) {
        boolean OldValue = this.altinn;
        this.altinn = altinn;
        firePropertyChange("altinn", OldValue, altinn);
    }

    public String getReported_by_user() {
        return reported_by_user;
    }

    public void setReported_by_user(String reported_by_user) {
        String OldValue = this.reported_by_user;
        this.reported_by_user = reported_by_user;
        firePropertyChange("reported_by_user", OldValue, reported_by_user);
    }

    public Date getReported_date() {
        return reported_date;
    }

    public void setReported_date(Date reported_date) {
        Date OldValue = this.reported_date;
        this.reported_date = reported_date;
        firePropertyChange("reported_date", OldValue, reported_date);
    }

    public String getShipmentreference() {
        return shipmentreference;
    }

    public void setShipmentreference(String shipmentreference) {
        String OldValue = this.shipmentreference;
        this.shipmentreference = shipmentreference;
        firePropertyChange("shipmentreference", OldValue, shipmentreference);
    }

    public int getReceiptid() {
        return receiptid;
    }

    public void setReceiptid(int receiptid) {
        int OldValue = this.receiptid;
        this.receiptid = receiptid;
        firePropertyChange("receiptid", OldValue, receiptid);
    }
}
