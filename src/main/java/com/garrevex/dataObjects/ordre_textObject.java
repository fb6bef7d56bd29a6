/*
 * Holds one ordre_text row in memory: an int key and two text columns behind getters and setters.
 * Each setter reports old and new values under the column name through the inherited
 * firePropertyChange, while getTable and getKey supply the fixed table and key-column names.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table ordre_text, keyed by ordre_text_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class ordre_textObject extends GarrevexModel {

    private static final String table = "ordre_text";
    private static final String key = "ordre_text_id";

    /**
     * Starts null and is set only through setDbkey, which reports no change. setOrdre_text_id does
     * not touch it.
     */
    private String dbkey = null;

    private int ordre_text_id;
    private String beskrivelse;
    private String text;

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

    public int getOrdre_text_id() {
        return ordre_text_id;
    }

    public void setOrdre_text_id(int ordre_text_id) {
        int OldValue = this.ordre_text_id;
        this.ordre_text_id = ordre_text_id;
        firePropertyChange("ordre_text_id", OldValue, ordre_text_id);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // The old text, which is null on a fresh object, is read before the store so that
        // listeners get both versions. Null and empty strings are kept unchanged.
        String OldValue = this.text;
        this.text = text;
        firePropertyChange("text", OldValue, text);
    }
}
