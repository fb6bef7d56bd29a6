/*
 * Holds one levdato_ordre_log row in memory as a bean, with each column kept in a private field
 * behind a plain getter and a setter that reports the change. Every setter saves the current
 * value, stores the new one, then calls firePropertyChange inherited from GarrevexModel with the
 * property name and both values, so listeners on the base class see each edit in the order it is
 * made. getTable and getKey hand GarrevexModel the fixed table and key-column names, while dbkey
 * is a separate per-instance string that starts as null and changes only through setDbkey.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;

/**
 * One row of the table levdato_ordre_log, keyed by levdato_ordre_log_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class levdato_ordre_logObject extends GarrevexModel {

    private static final String table = "levdato_ordre_log";
    private static final String key = "levdato_ordre_log_id";

    /**
     * Unlike table and key, this value belongs to each instance; it stays null until setDbkey is
     * called, and nothing here derives it from levdato_ordre_log_id.
     */
    private String dbkey = null;

    private int levdato_ordre_log_id;
    private int linjeid;
    private Date endret_tid;
    private boolean forsendelse_utfort;
    private Date gml_levdato;
    private Date ny_levdato;
    private int hodeid;
    private boolean bekreftet_levering;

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

    public int getLevdato_ordre_log_id() {
        return levdato_ordre_log_id;
    }

    public void setLevdato_ordre_log_id(int levdato_ordre_log_id) {
        // The old value must be read before the assignment; read after it, both arguments would
        // hold the new id and listeners could not see what was replaced. Example: on a fresh
        // object the id is 0, so setLevdato_ordre_log_id(42) passes ("levdato_ordre_log_id", 0,
        // 42).
        int OldValue = this.levdato_ordre_log_id;
        this.levdato_ordre_log_id = levdato_ordre_log_id;
        firePropertyChange("levdato_ordre_log_id", OldValue, levdato_ordre_log_id);
    }

    public int getLinjeid() {
        return linjeid;
    }

    public void setLinjeid(int linjeid) {
        int OldValue = this.linjeid;
        this.linjeid = linjeid;
        firePropertyChange("linjeid", OldValue, linjeid);
    }

    public Date getEndret_tid() {
        return endret_tid;
    }

    /**
     * Accepts null, which clears the time; the Date is stored as given rather than copied, so the
     * caller's instance and this field are the same object.
     */
    public void setEndret_tid(Date endret_tid) {
        Date OldValue = this.endret_tid;
        this.endret_tid = endret_tid;
        firePropertyChange("endret_tid", OldValue, endret_tid);
    }

    public boolean getForsendelse_utfort() {
        return forsendelse_utfort;
    }

    public void setForsendelse_utfort(boolean forsendelse_utfort) {
        boolean OldValue = this.forsendelse_utfort;
        this.forsendelse_utfort = forsendelse_utfort;
        firePropertyChange("forsendelse_utfort", OldValue, forsendelse_utfort);
    }

    public Date getGml_levdato() {
        return gml_levdato;
    }

    public void setGml_levdato(Date gml_levdato) {
        Date OldValue = this.gml_levdato;
        this.gml_levdato = gml_levdato;
        firePropertyChange("gml_levdato", OldValue, gml_levdato);
    }

    public Date getNy_levdato() {
        return ny_levdato;
    }

    public void setNy_levdato(Date ny_levdato) {
        Date OldValue = this.ny_levdato;
        this.ny_levdato = ny_levdato;
        firePropertyChange("ny_levdato", OldValue, ny_levdato);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public boolean getBekreftet_levering() {
        return bekreftet_levering;
    }

    public void setBekreftet_levering(boolean bekreftet_levering) {
        boolean OldValue = this.bekreftet_levering;
        this.bekreftet_levering = bekreftet_levering;
        firePropertyChange("bekreftet_levering", OldValue, bekreftet_levering);
    }
}
