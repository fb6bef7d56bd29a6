/*
 * Holds one varegruppe row as fields behind getters and setters, names its table and key for
 * GarrevexModel, and announces each column change through the inherited firePropertyChange after
 * storing the new value; dbkey is set without any event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table varegruppe, keyed by varegruppeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class varegruppeObject extends GarrevexModel {

    private static final String table = "varegruppe";
    private static final String key = "varegruppeid";

    private String dbkey = null;

    /**
     * The key column here is a String, so varegruppeid starts null rather than 0.
     */
    private String varegruppeid;
    /**
     * endretdato is a java.sql.Timestamp, not a java.util.Date; it starts null and the setter
     * stores whatever instance it is given.
     */
    private Timestamp endretdato;
    private boolean nobb;
    /**
     * parentid is stored as given with no check on its content; null is the starting value.
     */
    private String parentid;
    private String navn;
    private String opprettetav;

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

    public String getVaregruppeid() {
        return varegruppeid;
    }

    public void setVaregruppeid(String varegruppeid) {
        String OldValue = this.varegruppeid;
        this.varegruppeid = varegruppeid;
        // Fired after the assignment, so listeners reading getVaregruppeid see the new value;
        // dbkey is not touched by this change.
        firePropertyChange("varegruppeid", OldValue, varegruppeid);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public boolean getNobb() {
        return nobb;
    }

    public void setNobb(boolean nobb) {
        boolean OldValue = this.nobb;
        this.nobb = nobb;
        firePropertyChange("nobb", OldValue, nobb);
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        String OldValue = this.parentid;
        this.parentid = parentid;
        firePropertyChange("parentid", OldValue, parentid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }
}
