/*
 * Keeps the kontosort columns in fields and passes every column change, with name, previous and
 * new value, to the inherited firePropertyChange. The table and key names are private constants
 * reachable only through getTable and getKey. dbkey is per-instance state that setDbkey changes
 * without firing an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table kontosort, keyed by kontosortid. Each column is a bound property named as the
 * lower-cased column.
 */
public class kontosortObject extends GarrevexModel {

    /**
     * Private, so other code can read the table name only through getTable on an instance.
     */
    private static final String table = "kontosort";
    private static final String key = "kontosortid";

    private String dbkey = null;

    private int kontosortid;
    /**
     * Plain int defaulting to 0; nothing checks that it matches an existing kontosortid or differs
     * from this object's own id.
     */
    private int parent;
    private String navn;
    private String type;
    private Timestamp endretdato;
    private int kontofra;
    private int kontotil;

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

    public int getKontosortid() {
        return kontosortid;
    }

    public void setKontosortid(int kontosortid) {
        int OldValue = this.kontosortid;
        this.kontosortid = kontosortid;
        firePropertyChange("kontosortid", OldValue, kontosortid);
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        int OldValue = this.parent;
        this.parent = parent;
        firePropertyChange("parent", OldValue, parent);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public int getKontofra() {
        return kontofra;
    }

    /**
     * kontofra and kontotil are set separately, with no check that kontofra is not greater than
     * kontotil.
     */
    public void setKontofra(int kontofra) {
        int OldValue = this.kontofra;
        this.kontofra = kontofra;
        firePropertyChange("kontofra", OldValue, kontofra);
    }

    public int getKontotil() {
        return kontotil;
    }

    public void setKontotil(int kontotil) {
        int OldValue = this.kontotil;
        this.kontotil = kontotil;
        firePropertyChange("kontotil", OldValue, kontotil);
    }
}
