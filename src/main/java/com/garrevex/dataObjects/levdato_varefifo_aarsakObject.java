/*
 * Holds one levdato_varefifo_aarsak row as a bean with two columns, an int id and a String navn;
 * each setter stores the value and then reports the old and new values through GarrevexModel's
 * firePropertyChange, while getTable and getKey give the base class the fixed table and key-column
 * names.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table levdato_varefifo_aarsak, keyed by levdato_varefifo_aarsakid. Each column is a bound property named as the
 * lower-cased column.
 */
public class levdato_varefifo_aarsakObject extends GarrevexModel {

    private static final String table = "levdato_varefifo_aarsak";
    private static final String key = "levdato_varefifo_aarsakid";

    private String dbkey = null;

    private int levdato_varefifo_aarsakid;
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

    public int getLevdato_varefifo_aarsakid() {
        return levdato_varefifo_aarsakid;
    }

    public void setLevdato_varefifo_aarsakid(int levdato_varefifo_aarsakid) {
        int OldValue = this.levdato_varefifo_aarsakid;
        this.levdato_varefifo_aarsakid = levdato_varefifo_aarsakid;
        firePropertyChange("levdato_varefifo_aarsakid", OldValue, levdato_varefifo_aarsakid);
    }

    public String getNavn() {
        return navn;
    }

    /**
     * navn starts as null, so the first call reports null as the old value; null is also accepted
     * as the new one.
     */
    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }
}
