/*
 * Holds one record's six column values in memory. The ints read 0, the boolean reads false, and
 * the String and the Timestamp read null until their setters run. getTable and getKey hand the
 * shared static names to the inherited GarrevexModel, and dbkey is a separate per-instance String
 * that starts null. Setters store their value first and then call firePropertyChange with the old
 * and new values.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table byraa_klient, keyed by byraa_klient_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class byraa_klientObject extends GarrevexModel {

    private static final String table = "byraa_klient";
    private static final String key = "byraa_klient_id";

    /**
     * Changes only through setDbkey, which fires no event, unlike the column setters.
     */
    private String dbkey = null;

    private int byraa_klient_id;
    private String prosjektid;
    private int malid;
    /**
     * mal and malid are separate fields: setMal(false) leaves malid unchanged, and setting malid
     * does not turn mal on.
     */
    private boolean mal;
    private int fakturaweb_id;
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
        this.dbkey = dbkey;
    }

    public int getByraa_klient_id() {
        return byraa_klient_id;
    }

    public void setByraa_klient_id(int byraa_klient_id) {
        // The old value is captured first; for example, setByraa_klient_id(7) on a new object
        // reports old 0 and new 7.
        int OldValue = this.byraa_klient_id;
        this.byraa_klient_id = byraa_klient_id;
        firePropertyChange("byraa_klient_id", OldValue, byraa_klient_id);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public int getMalid() {
        return malid;
    }

    public void setMalid(int malid) {
        int OldValue = this.malid;
        this.malid = malid;
        firePropertyChange("malid", OldValue, malid);
    }

    public boolean getMal() {
        return mal;
    }

    public void setMal(boolean mal) {
        boolean OldValue = this.mal;
        this.mal = mal;
        firePropertyChange("mal", OldValue, mal);
    }

    public int getFakturaweb_id() {
        return fakturaweb_id;
    }

    public void setFakturaweb_id(int fakturaweb_id) {
        int OldValue = this.fakturaweb_id;
        this.fakturaweb_id = fakturaweb_id;
        firePropertyChange("fakturaweb_id", OldValue, fakturaweb_id);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    /**
     * Nothing here stamps endretdato when the other setters run; it changes only through this
     * call, and it reads null until then.
     */
    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }
}
