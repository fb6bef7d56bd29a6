/*
 * Holds one deletelog record and reports each column change through the inherited
 * firePropertyChange. Each setter keeps the old value, stores the new one and then notifies.
 * getTable and getKey report the constants below, and dbkey is stored without any notice.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;

/**
 * One row of the table deletelog, keyed by deletelogid. Each column is a bound property named as the
 * lower-cased column.
 */
public class deletelogObject extends GarrevexModel {

    private static final String table = "deletelog";
    private static final String key = "deletelogid";

    /**
     * Null until setDbkey is called, and setting it fires no change.
     */
    private String dbkey = null;

    private int deletelogid;
    private String brukerid;
    private String tabell;
    private String primarykey;
    /**
     * Declared as java.util.Date, unlike the Timestamp columns in the sibling classes; a
     * java.sql.Timestamp is a subclass of Date and can still be passed to setSlettet_dato.
     */
    private Date slettet_dato;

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

    public int getDeletelogid() {
        return deletelogid;
    }

    public void setDeletelogid(int deletelogid) {
        // Read before the assignment so that the notice carries both the previous key and the new
        // one.
        int OldValue = this.deletelogid;
        this.deletelogid = deletelogid;
        firePropertyChange("deletelogid", OldValue, deletelogid);
    }

    public String getBrukerid() {
        return brukerid;
    }

    public void setBrukerid(String brukerid) {
        String OldValue = this.brukerid;
        this.brukerid = brukerid;
        firePropertyChange("brukerid", OldValue, brukerid);
    }

    public String getTabell() {
        return tabell;
    }

    public void setTabell(String tabell) {
        String OldValue = this.tabell;
        this.tabell = tabell;
        firePropertyChange("tabell", OldValue, tabell);
    }

    public String getPrimarykey() {
        return primarykey;
    }

    public void setPrimarykey(String primarykey) {
        String OldValue = this.primarykey;
        this.primarykey = primarykey;
        firePropertyChange("primarykey", OldValue, primarykey);
    }

    public Date getSlettet_dato() {
        return slettet_dato;
    }

    public void setSlettet_dato(Date slettet_dato) {
        Date OldValue = this.slettet_dato;
        this.slettet_dato = slettet_dato;
        firePropertyChange("slettet_dato", OldValue, slettet_dato);
    }
}
