/*
 * Holds one nelforabattavtalemapping row: its own int key plus four other columns, all int except
 * the String avtaleid. Each setter stores its argument and then reports the property name with the
 * old and new value through the inherited firePropertyChange. getTable and getKey return private
 * constants, and dbkey is set without an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table nelforabattavtalemapping, keyed by nelforabattavtalemappingid. Each column is a bound property named as the
 * lower-cased column.
 */
public class nelforabattavtalemappingObject extends GarrevexModel {

    private static final String table = "nelforabattavtalemapping";
    private static final String key = "nelforabattavtalemappingid";

    /**
     * Starts null and is unrelated to nelforabattavtalemappingid by any code here.
     */
    private String dbkey = null;

    private int nelforabattavtalemappingid;
    private String avtaleid;
    /**
     * An int here, although nelforabattavtaleObject holds a column of the same name as a String,
     * so copying between the two classes needs a conversion.
     */
    private int rabattype;
    /**
     * Has the name and int type of the key column of nelforabattavtaleObject; nothing here looks
     * that row up or checks that it exists.
     */
    private int nelforabattavtaleid;
    private int leverandorid;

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

    public int getNelforabattavtalemappingid() {
        return nelforabattavtalemappingid;
    }

    public void setNelforabattavtalemappingid(int nelforabattavtalemappingid) {
        int OldValue = this.nelforabattavtalemappingid;
        this.nelforabattavtalemappingid = nelforabattavtalemappingid;
        firePropertyChange("nelforabattavtalemappingid", OldValue, nelforabattavtalemappingid);
    }

    public String getAvtaleid() {
        return avtaleid;
    }

    public void setAvtaleid(String avtaleid) {
        String OldValue = this.avtaleid;
        this.avtaleid = avtaleid;
        firePropertyChange("avtaleid", OldValue, avtaleid);
    }

    public int getRabattype() {
        return rabattype;
    }

    /**
     * Example: on a fresh object setRabattype(2) passes "rabattype", old 0 and new 2.
     */
    public void setRabattype(int rabattype) {
        int OldValue = this.rabattype;
        this.rabattype = rabattype;
        firePropertyChange("rabattype", OldValue, rabattype);
    }

    public int getNelforabattavtaleid() {
        return nelforabattavtaleid;
    }

    public void setNelforabattavtaleid(int nelforabattavtaleid) {
        int OldValue = this.nelforabattavtaleid;
        this.nelforabattavtaleid = nelforabattavtaleid;
        firePropertyChange("nelforabattavtaleid", OldValue, nelforabattavtaleid);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }
}
