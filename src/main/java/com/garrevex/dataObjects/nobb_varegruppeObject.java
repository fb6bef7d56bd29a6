/*
 * Holds one nobb_varegruppe row as three String columns, the key varegruppeid among them. Each
 * setter stores the new value and then passes the name, old value and new value to the inherited
 * firePropertyChange; dbkey is separate and changes without an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table nobb_varegruppe, keyed by varegruppeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class nobb_varegruppeObject extends GarrevexModel {

    private static final String table = "nobb_varegruppe";
    private static final String key = "varegruppeid";

    private String dbkey = null;

    private String varegruppeid;
    private String navn;
    /**
     * A plain String; this class does not look up any other row by it or compare it with
     * varegruppeid.
     */
    private String parentid;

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

    public String getVaregruppeid() {
        return varegruppeid;
    }

    public void setVaregruppeid(String varegruppeid) {
        String OldValue = this.varegruppeid;
        this.varegruppeid = varegruppeid;
        firePropertyChange("varegruppeid", OldValue, varegruppeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        String OldValue = this.parentid;
        this.parentid = parentid;
        firePropertyChange("parentid", OldValue, parentid);
    }
}
