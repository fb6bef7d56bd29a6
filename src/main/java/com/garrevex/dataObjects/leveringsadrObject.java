/*
 * Keeps a leveringsadr record as plain fields behind getters and setters, and reports each
 * setter's change through the inherited firePropertyChange, passing the property name, the value
 * before the call and the value after it. getTable and getKey give the base class the fixed table
 * and key names. dbkey is a separate String that sits outside the event mechanism. The setters can
 * be called in any order and do no validation, so every value is stored as given, including null
 * for the String fields.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table leveringsadr, keyed by leveringsadrid. Each column is a bound property named as the
 * lower-cased column.
 */
public class leveringsadrObject extends GarrevexModel {

    /**
     * Static and final, so every instance reports the same table name from getTable.
     */
    private static final String table = "leveringsadr";
    private static final String key = "leveringsadrid";

    /**
     * Starts null and changes only through setDbkey, which fires no property event; it is a String
     * even though leveringsadrid is an int.
     */
    private String dbkey = null;

    /**
     * A primitive int, so a fresh object reports 0 here, and that 0 cannot be told apart from an
     * unset value.
     */
    private int leveringsadrid;
    private String landid;
    /**
     * Defaults to false; the getter is named getStandard rather than isStandard, which bean
     * introspection still accepts for a boolean.
     */
    private boolean standard;
    private int kundeid;
    private String postnrid;
    private String adresse1;
    private String adresse2;
    private String adresse3;
    private String poststed;
    private String navn;
    private String uuid;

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

    public int getLeveringsadrid() {
        return leveringsadrid;
    }

    public void setLeveringsadrid(int leveringsadrid) {
        // The old value is captured before the assignment; reading it afterwards would hand the
        // event the new value twice.
        int OldValue = this.leveringsadrid;
        this.leveringsadrid = leveringsadrid;
        firePropertyChange("leveringsadrid", OldValue, leveringsadrid);
    }

    public String getLandid() {
        return landid;
    }

    public void setLandid(String landid) {
        String OldValue = this.landid;
        this.landid = landid;
        firePropertyChange("landid", OldValue, landid);
    }

    public boolean getStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        boolean OldValue = this.standard;
        this.standard = standard;
        firePropertyChange("standard", OldValue, standard);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getPostnrid() {
        return postnrid;
    }

    public void setPostnrid(String postnrid) {
        String OldValue = this.postnrid;
        this.postnrid = postnrid;
        firePropertyChange("postnrid", OldValue, postnrid);
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        String OldValue = this.adresse1;
        this.adresse1 = adresse1;
        firePropertyChange("adresse1", OldValue, adresse1);
    }

    public String getAdresse2() {
        return adresse2;
    }

    public void setAdresse2(String adresse2) {
        String OldValue = this.adresse2;
        this.adresse2 = adresse2;
        firePropertyChange("adresse2", OldValue, adresse2);
    }

    public String getAdresse3() {
        return adresse3;
    }

    public void setAdresse3(String adresse3) {
        String OldValue = this.adresse3;
        this.adresse3 = adresse3;
        firePropertyChange("adresse3", OldValue, adresse3);
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        String OldValue = this.poststed;
        this.poststed = poststed;
        firePropertyChange("poststed", OldValue, poststed);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        String OldValue = this.uuid;
        this.uuid = uuid;
        firePropertyChange("uuid", OldValue, uuid);
    }
}
