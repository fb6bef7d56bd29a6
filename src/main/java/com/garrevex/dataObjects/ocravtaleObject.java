/*
 * Holds one ocravtale row in memory as private fields, each behind a getter and a setter. Each
 * column setter saves the current value, stores the argument, then reports both values under the
 * column name through the inherited firePropertyChange. getTable and getKey supply the fixed table
 * and key-column names to GarrevexModel, while dbkey is kept apart and changed only by setDbkey,
 * without an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table ocravtale, keyed by ocravtaleid. Each column is a bound property named as the
 * lower-cased column.
 */
public class ocravtaleObject extends GarrevexModel {

    /**
     * These are fixed names that getTable and getKey return for every instance. They name the
     * table and its key column, not values.
     */
    private static final String table = "ocravtale";
    private static final String key = "ocravtaleid";

    /**
     * Starts null and fires no property change when set. It is not derived from ocravtaleid, and
     * neither setter updates the other.
     */
    private String dbkey = null;

    /**
     * All fields except banknavn are ints that start at 0. banknavn starts at null.
     */
    private int ocravtaleid;
    private int avtalenr;
    private String banknavn;
    private int bankkontoid;
    private int ocrkontoid;
    private int ocrbilagsartid;
    /**
     * The three KID id columns are separate int fields, each with its own setter and property
     * name. A change to one reports only that name and leaves the other two untouched.
     */
    private int ocrkidid;
    private int ocrkidid2;
    private int ocrkidid3;
    private int ocrkundenr;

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

    public int getOcravtaleid() {
        return ocravtaleid;
    }

    public void setOcravtaleid(int ocravtaleid) {
        // The current value is captured before overwriting so listeners receive both. For example,
        // moving from 0 to 5 reports old 0, new 5; reading after the assignment would report 5
        // twice.
        int OldValue = this.ocravtaleid;
        this.ocravtaleid = ocravtaleid;
        firePropertyChange("ocravtaleid", OldValue, ocravtaleid);
    }

    public int getAvtalenr() {
        return avtalenr;
    }

    public void setAvtalenr(int avtalenr) {
        int OldValue = this.avtalenr;
        this.avtalenr = avtalenr;
        firePropertyChange("avtalenr", OldValue, avtalenr);
    }

    public String getBanknavn() {
        return banknavn;
    }

    public void setBanknavn(String banknavn) {
        // The text reference is stored as passed, including null. Nothing here trims or validates
        // the bank name.
        String OldValue = this.banknavn;
        this.banknavn = banknavn;
        firePropertyChange("banknavn", OldValue, banknavn);
    }

    public int getBankkontoid() {
        return bankkontoid;
    }

    public void setBankkontoid(int bankkontoid) {
        int OldValue = this.bankkontoid;
        this.bankkontoid = bankkontoid;
        firePropertyChange("bankkontoid", OldValue, bankkontoid);
    }

    public int getOcrkontoid() {
        return ocrkontoid;
    }

    public void setOcrkontoid(int ocrkontoid) {
        int OldValue = this.ocrkontoid;
        this.ocrkontoid = ocrkontoid;
        firePropertyChange("ocrkontoid", OldValue, ocrkontoid);
    }

    public int getOcrbilagsartid() {
        return ocrbilagsartid;
    }

    public void setOcrbilagsartid(int ocrbilagsartid) {
        int OldValue = this.ocrbilagsartid;
        this.ocrbilagsartid = ocrbilagsartid;
        firePropertyChange("ocrbilagsartid", OldValue, ocrbilagsartid);
    }

    public int getOcrkidid() {
        return ocrkidid;
    }

    public void setOcrkidid(int ocrkidid) {
        int OldValue = this.ocrkidid;
        this.ocrkidid = ocrkidid;
        firePropertyChange("ocrkidid", OldValue, ocrkidid);
    }

    public int getOcrkidid2() {
        return ocrkidid2;
    }

    public void setOcrkidid2(int ocrkidid2) {
        int OldValue = this.ocrkidid2;
        this.ocrkidid2 = ocrkidid2;
        firePropertyChange("ocrkidid2", OldValue, ocrkidid2);
    }

    public int getOcrkidid3() {
        return ocrkidid3;
    }

    public void setOcrkidid3(int ocrkidid3) {
        int OldValue = this.ocrkidid3;
        this.ocrkidid3 = ocrkidid3;
        firePropertyChange("ocrkidid3", OldValue, ocrkidid3);
    }

    public int getOcrkundenr() {
        return ocrkundenr;
    }

    public void setOcrkundenr(int ocrkundenr) {
        int OldValue = this.ocrkundenr;
        this.ocrkundenr = ocrkundenr;
        firePropertyChange("ocrkundenr", OldValue, ocrkundenr);
    }
}
