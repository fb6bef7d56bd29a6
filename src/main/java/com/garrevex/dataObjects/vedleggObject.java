/*
 * Holds one vedlegg row: an int key vedleggid and five String columns, filnavn, id, beskrivelse,
 * register and mimetype. getTable and getKey return fixed names. Each setter saves the old value,
 * assigns, then calls the inherited firePropertyChange with the column name and both values.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table vedlegg, keyed by vedleggid. Each column is a bound property named as the
 * lower-cased column.
 */
public class vedleggObject extends GarrevexModel {

    private static final String table = "vedlegg";
    private static final String key = "vedleggid";

    /**
     * Null until setDbkey is called; the key column value and dbkey are kept apart, and neither
     * setter updates the other.
     */
    private String dbkey = null;

    private int vedleggid;
    private String filnavn;
    /**
     * The key column is vedleggid; this separate id column is a String and plain data here, not
     * the column getKey names.
     */
    private String id;
    private String beskrivelse;
    private String register;
    /**
     * Stored as given, with no check against any format.
     */
    private String mimetype;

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

    public int getVedleggid() {
        return vedleggid;
    }

    public void setVedleggid(int vedleggid) {
        int OldValue = this.vedleggid;
        this.vedleggid = vedleggid;
        firePropertyChange("vedleggid", OldValue, vedleggid);
    }

    public String getFilnavn() {
        return filnavn;
    }

    public void setFilnavn(String filnavn) {
        String OldValue = this.filnavn;
        this.filnavn = filnavn;
        firePropertyChange("filnavn", OldValue, filnavn);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Fires under the name id, which differs from the key name vedleggid that getKey returns.
        String OldValue = this.id;
        this.id = id;
        firePropertyChange("id", OldValue, id);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        String OldValue = this.register;
        this.register = register;
        firePropertyChange("register", OldValue, register);
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String mimetype) {
        String OldValue = this.mimetype;
        this.mimetype = mimetype;
        firePropertyChange("mimetype", OldValue, mimetype);
    }
}
