/*
 * Stores one inkasso_hendelse row: an id, an int type, a beskrivelse text, a Timestamp dato and an
 * inkassoid. Each field has a getter and a setter that saves the old value, assigns and then calls
 * the inherited firePropertyChange. getTable and getKey return the constant names, and dbkey is an
 * unrelated String slot.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table inkasso_hendelse, keyed by inkasso_hendelse_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class inkasso_hendelseObject extends GarrevexModel {

    private static final String table = "inkasso_hendelse";
    private static final String key = "inkasso_hendelse_id";

    private String dbkey = null;

    private int inkasso_hendelse_id;
    private int type;
    private String beskrivelse;
    /**
     * Typed java.sql.Timestamp rather than the java.util.Date used by the other dated rows, so
     * callers must supply a Timestamp. It is null until set, and the getter returns the stored
     * object itself.
     */
    private Timestamp dato;
    /**
     * Shares its name with inkassoObject's key and with inkasso_betalingObject's inkassoid field.
     * The setter stores any int without checking it.
     */
    private int inkassoid;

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

    public int getInkasso_hendelse_id() {
        return inkasso_hendelse_id;
    }

    public void setInkasso_hendelse_id(int inkasso_hendelse_id) {
        int OldValue = this.inkasso_hendelse_id;
        this.inkasso_hendelse_id = inkasso_hendelse_id;
        firePropertyChange("inkasso_hendelse_id", OldValue, inkasso_hendelse_id);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        int OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }

    public Timestamp getDato() {
        return dato;
    }

    public void setDato(Timestamp dato) {
        Timestamp OldValue = this.dato;
        this.dato = dato;
        firePropertyChange("dato", OldValue, dato);
    }

    public int getInkassoid() {
        return inkassoid;
    }

    public void setInkassoid(int inkassoid) {
        int OldValue = this.inkassoid;
        this.inkassoid = inkassoid;
        firePropertyChange("inkassoid", OldValue, inkassoid);
    }
}
