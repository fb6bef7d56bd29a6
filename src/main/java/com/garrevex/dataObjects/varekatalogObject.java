/*
 * Holds one varekatalog row of four columns, reports its table and key to GarrevexModel, and fires
 * a change event from each column setter after storing the value; dbkey changes without an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table varekatalog, keyed by varekatalogid. Each column is a bound property named as the
 * lower-cased column.
 */
public class varekatalogObject extends GarrevexModel {

    private static final String table = "varekatalog";
    private static final String key = "varekatalogid";

    private String dbkey = null;

    /**
     * An int key, so it defaults to 0 until set.
     */
    private int varekatalogid;
    private String navn;
    private String opprettetav;
    /**
     * A java.sql.Timestamp that starts null; the setter stores the given instance without copying.
     */
    private Timestamp endretdato;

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
        // No event is fired for dbkey.
        this.dbkey = dbkey;
    }

    public int getVarekatalogid() {
        return varekatalogid;
    }

    public void setVarekatalogid(int varekatalogid) {
        int OldValue = this.varekatalogid;
        this.varekatalogid = varekatalogid;
        // Example: setVarekatalogid(7) on a fresh object fires ("varekatalogid", 0, 7) after the
        // field already holds 7.
        firePropertyChange("varekatalogid", OldValue, varekatalogid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }
}
