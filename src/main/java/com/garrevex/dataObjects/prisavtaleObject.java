/*
 * Keeps one prisavtale row as three column fields, plus the table name, key column and
 * per-instance dbkey that the GarrevexModel overrides hand back. Each setter saves the old value,
 * stores the new one and passes both to firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table prisavtale, keyed by prisavtaleid. Each column is a bound property named as the
 * lower-cased column.
 */
public class prisavtaleObject extends GarrevexModel {

    private static final String table = "prisavtale";
    private static final String key = "prisavtaleid";

    /**
     * Starts null and is changed only by setDbkey, which, unlike the column setters, fires no
     * event.
     */
    private String dbkey = null;

    /**
     * Defaults to 0 until setPrisavtaleid runs; navn and mixed_mode default to null.
     */
    private int prisavtaleid;
    private String navn;
    private String mixed_mode;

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

    public int getPrisavtaleid() {
        return prisavtaleid;
    }

    public void setPrisavtaleid(int prisavtaleid) {
        int OldValue = this.prisavtaleid;
        this.prisavtaleid = prisavtaleid;
        firePropertyChange("prisavtaleid", OldValue, prisavtaleid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getMixed_mode() {
        return mixed_mode;
    }

    public void setMixed_mode(String mixed_mode) {
        String OldValue = this.mixed_mode;
        this.mixed_mode = mixed_mode;
        firePropertyChange("mixed_mode", OldValue, mixed_mode);
    }
}
