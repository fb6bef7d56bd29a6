/*
 * Holds one row of wf_invoice_apportionment in memory for the shared GarrevexModel base, giving it
 * the table, key column and dbkey through the four overrides. Each column setter records the
 * previous value before assigning the new one, and hands both, with the property name, to the
 * inherited firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table wf_invoice_apportionment, keyed by wf_invoice_apportionment_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_invoice_apportionmentObject extends GarrevexModel {

    private static final String table = "wf_invoice_apportionment";
    private static final String key = "wf_invoice_apportionment_id";

    /**
     * Null until setDbkey runs; that setter raises no property change.
     */
    private String dbkey = null;

    private int wf_invoice_apportionment_id;
    /**
     * The two int links start at 0, so an unlinked row reads 0 for wf_invoice_line_id and
     * wf_invoice_id.
     */
    private int wf_invoice_line_id;
    private String apportionment_unit_type;
    private String note;
    /**
     * Kept as one String exactly as set; this class does not parse or split it.
     */
    private String apportionment_values;
    /**
     * Uses the same name as wf_invoiceObject's key column; nothing here checks that such an
     * invoice exists.
     */
    private int wf_invoice_id;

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

    public int getWf_invoice_apportionment_id() {
        return wf_invoice_apportionment_id;
    }

    public void setWf_invoice_apportionment_id(int wf_invoice_apportionment_id) {
        int OldValue = this.wf_invoice_apportionment_id;
        this.wf_invoice_apportionment_id = wf_invoice_apportionment_id;
        firePropertyChange("wf_invoice_apportionment_id", OldValue, wf_invoice_apportionment_id);
    }

    public int getWf_invoice_line_id() {
        return wf_invoice_line_id;
    }

    public void setWf_invoice_line_id(int wf_invoice_line_id) {
        int OldValue = this.wf_invoice_line_id;
        this.wf_invoice_line_id = wf_invoice_line_id;
        firePropertyChange("wf_invoice_line_id", OldValue, wf_invoice_line_id);
    }

    public String getApportionment_unit_type() {
        return apportionment_unit_type;
    }

    public void setApportionment_unit_type(String apportionment_unit_type) {
        String OldValue = this.apportionment_unit_type;
        this.apportionment_unit_type = apportionment_unit_type;
        firePropertyChange("apportionment_unit_type", OldValue, apportionment_unit_type);
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        String OldValue = this.note;
        this.note = note;
        firePropertyChange("note", OldValue, note);
    }

    public String getApportionment_values() {
        return apportionment_values;
    }

    public void setApportionment_values(String apportionment_values) {
        // Read before the assignment so that, for example, replacing null with a new String passes
        // null as the old value.
        String OldValue = this.apportionment_values;
        this.apportionment_values = apportionment_values;
        firePropertyChange("apportionment_values", OldValue, apportionment_values);
    }

    public int getWf_invoice_id() {
        return wf_invoice_id;
    }

    /**
     * For example, setWf_invoice_id(7) on a fresh object passes "wf_invoice_id", 0 and 7.
     */
    public void setWf_invoice_id(int wf_invoice_id) {
        int OldValue = this.wf_invoice_id;
        this.wf_invoice_id = wf_invoice_id;
        firePropertyChange("wf_invoice_id", OldValue, wf_invoice_id);
    }
}
