/*
 * Holds one invoice type with an int key, a Timestamp and a name, in the same pattern as the other
 * row objects. The table and key names are constants, dbkey is a slot without events, and each
 * setter captures the old value, stores the new one and then calls firePropertyChange with the
 * column name.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table wf_invoice_type, keyed by wf_invoice_type_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_invoice_typeObject extends GarrevexModel {

    private static final String table = "wf_invoice_type";
    private static final String key = "wf_invoice_type_id";

    private String dbkey = null;

    private int wf_invoice_type_id;
    private Timestamp endretdato;
    private String name;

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

    public int getWf_invoice_type_id() {
        return wf_invoice_type_id;
    }

    public void setWf_invoice_type_id(int wf_invoice_type_id) {
        int OldValue = this.wf_invoice_type_id;
        this.wf_invoice_type_id = wf_invoice_type_id;
        firePropertyChange("wf_invoice_type_id", OldValue, wf_invoice_type_id);
    }

    /**
     * getEndretdato hands out the stored Timestamp itself; because Timestamp is mutable, changing
     * it in place alters this row without any call to firePropertyChange.
     */
    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String OldValue = this.name;
        this.name = name;
        firePropertyChange("name", OldValue, name);
    }
}
