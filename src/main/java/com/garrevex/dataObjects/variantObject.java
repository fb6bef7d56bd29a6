/*
 * Holds one variant row with a String key id and three String columns: dimensjon2navn,
 * dimensjon1navn and navn. getTable and getKey return fixed names. Each setter saves the old
 * value, assigns, then calls the inherited firePropertyChange with the column name and both
 * values.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table variant, keyed by id. Each column is a bound property named as the
 * lower-cased column.
 */
public class variantObject extends GarrevexModel {

    private static final String table = "variant";
    /**
     * The key column is named just id, and setId fires its event under that same name, so it
     * matches getKey.
     */
    private static final String key = "id";

    private String dbkey = null;

    /**
     * All four columns are Strings, so a new object holds null in each until it is set.
     */
    private String id;
    private String dimensjon2navn;
    private String dimensjon1navn;
    private String navn;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        String OldValue = this.id;
        this.id = id;
        firePropertyChange("id", OldValue, id);
    }

    public String getDimensjon2navn() {
        return dimensjon2navn;
    }

    public void setDimensjon2navn(String dimensjon2navn) {
        String OldValue = this.dimensjon2navn;
        this.dimensjon2navn = dimensjon2navn;
        firePropertyChange("dimensjon2navn", OldValue, dimensjon2navn);
    }

    public String getDimensjon1navn() {
        return dimensjon1navn;
    }

    public void setDimensjon1navn(String dimensjon1navn) {
        String OldValue = this.dimensjon1navn;
        this.dimensjon1navn = dimensjon1navn;
        firePropertyChange("dimensjon1navn", OldValue, dimensjon1navn);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }
}
