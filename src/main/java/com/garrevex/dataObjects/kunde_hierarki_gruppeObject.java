/*
 * Holds one kunde_hierarki_gruppe row with a String key, a name, a passiv flag and a creation
 * Timestamp. Each is a property whose setter fires a change event carrying the old and new value
 * under the column's name. The table and key names and the dbkey slot are what GarrevexModel reads
 * through the overrides.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table kunde_hierarki_gruppe, keyed by kunde_hierarki_gruppe_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class kunde_hierarki_gruppeObject extends GarrevexModel {

    private static final String table = "kunde_hierarki_gruppe";
    private static final String key = "kunde_hierarki_gruppe_id";

    /**
     * Starts null; setDbkey changes it without notifying listeners.
     */
    private String dbkey = null;

    private String kunde_hierarki_gruppe_id;
    private String navn;
    /**
     * A primitive boolean, so a new object reads false until setPassiv is called, and null is not
     * possible; the getter is getPassiv rather than isPassiv.
     */
    private boolean passiv;
    private Timestamp opprettetdato;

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

    public String getKunde_hierarki_gruppe_id() {
        return kunde_hierarki_gruppe_id;
    }

    public void setKunde_hierarki_gruppe_id(String kunde_hierarki_gruppe_id) {
        String OldValue = this.kunde_hierarki_gruppe_id;
        this.kunde_hierarki_gruppe_id = kunde_hierarki_gruppe_id;
        firePropertyChange("kunde_hierarki_gruppe_id", OldValue, kunde_hierarki_gruppe_id);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public boolean getPassiv() {
        return passiv;
    }

    public void setPassiv(boolean passiv) {
        // The flag's previous state is saved before assignment, so turning it on sends false as
        // old and true as new.
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }
}
