/*
 * Holds one grenseovergang row, an int key plus five String columns, as bound properties. Each
 * setter reads the old value, stores the new one and then fires the inherited firePropertyChange
 * under the lower-case field name. getTable and getKey return fixed names, and dbkey is held apart
 * from the key column and changed only by setDbkey, without any event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table grenseovergang, keyed by grenseovergangid. Each column is a bound property named as the
 * lower-cased column.
 */
public class grenseovergangObject extends GarrevexModel {

    private static final String table = "grenseovergang";
    private static final String key = "grenseovergangid";

    /**
     * Starts null; setGrenseovergangid does not update it and setDbkey does not update
     * grenseovergangid.
     */
    private String dbkey = null;

    /**
     * Same name and int type as the grenseovergangid column of hodeObject; it reads 0 on a new
     * object.
     */
    private int grenseovergangid;
    /**
     * The String columns are null on a new object, so the first setNavn("x") fires with old value
     * null and new value x; no setter here trims or checks its text.
     */
    private String navn;
    private String adresse1;
    private String landid;
    private String poststed;
    private String postnrid;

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

    public int getGrenseovergangid() {
        return grenseovergangid;
    }

    public void setGrenseovergangid(int grenseovergangid) {
        int OldValue = this.grenseovergangid;
        this.grenseovergangid = grenseovergangid;
        firePropertyChange("grenseovergangid", OldValue, grenseovergangid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        String OldValue = this.adresse1;
        this.adresse1 = adresse1;
        firePropertyChange("adresse1", OldValue, adresse1);
    }

    public String getLandid() {
        return landid;
    }

    public void setLandid(String landid) {
        String OldValue = this.landid;
        this.landid = landid;
        firePropertyChange("landid", OldValue, landid);
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        String OldValue = this.poststed;
        this.poststed = poststed;
        firePropertyChange("poststed", OldValue, poststed);
    }

    public String getPostnrid() {
        return postnrid;
    }

    public void setPostnrid(String postnrid) {
        String OldValue = this.postnrid;
        this.postnrid = postnrid;
        firePropertyChange("postnrid", OldValue, postnrid);
    }
}
