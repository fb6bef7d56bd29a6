/*
 * Holds one trelast_serielinje row as a bean. Each setter stores the value and then fires a
 * property change under the same name as the field, so bound views follow edits.
 * GarrevexModel.calculateHash reads the same non-static fields by reflection to tell whether the
 * row changed since it was read. The static table and key names and dbkey are left out of that
 * hash, so only the ten column fields decide it.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table trelast_serielinje, keyed by trelast_serielinje_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class trelast_serielinjeObject extends GarrevexModel {

    private static final String table = "trelast_serielinje";
    private static final String key = "trelast_serielinje_id";

    /**
     * Stored key from the database, null until the row is saved. It is skipped by name in the
     * hash, and it is what equals and hashCode compare when db-key equality is switched on for a
     * list.
     */
    private String dbkey = null;

    private int trelast_serielinje_id;
    private String bedrift;
    private String avdelingid;
    private String linje;
    private String serienr;
    private String vareid;
    /**
     * The four BigDecimal columns start at zero rather than null, so a fresh row hashes as
     * antall=0 and not antall=null. Setting null later is accepted and counts as a change.
     */
    private BigDecimal antall = BigDecimal.ZERO;
    private BigDecimal lm = BigDecimal.ZERO;
    private BigDecimal aktuelt_volum = BigDecimal.ZERO;
    private BigDecimal nominelt_volum = BigDecimal.ZERO;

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
        // Changing the stored key neither fires an event nor alters the hash, since calculateHash
        // skips the field named dbkey.
        this.dbkey = dbkey;
    }

    public int getTrelast_serielinje_id() {
        return trelast_serielinje_id;
    }

    public void setTrelast_serielinje_id(int trelast_serielinje_id) {
        // The old value is read before the write so the event carries both values; an unchanged id
        // fires no event.
        int OldValue = this.trelast_serielinje_id;
        this.trelast_serielinje_id = trelast_serielinje_id;
        firePropertyChange("trelast_serielinje_id", OldValue, trelast_serielinje_id);
    }

    public String getBedrift() {
        return bedrift;
    }

    public void setBedrift(String bedrift) {
        String OldValue = this.bedrift;
        this.bedrift = bedrift;
        firePropertyChange("bedrift", OldValue, bedrift);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public String getLinje() {
        return linje;
    }

    public void setLinje(String linje) {
        String OldValue = this.linje;
        this.linje = linje;
        firePropertyChange("linje", OldValue, linje);
    }

    public String getSerienr() {
        return serienr;
    }

    public void setSerienr(String serienr) {
        String OldValue = this.serienr;
        this.serienr = serienr;
        firePropertyChange("serienr", OldValue, serienr);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        // BigDecimal equality counts scale, so going from 2 to 2.00 fires an event and also
        // changes the hash text, even though compareTo would call the two equal.
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }

    public BigDecimal getLm() {
        return lm;
    }

    public void setLm(BigDecimal lm) {
        BigDecimal OldValue = this.lm;
        this.lm = lm;
        firePropertyChange("lm", OldValue, lm);
    }

    public BigDecimal getAktuelt_volum() {
        return aktuelt_volum;
    }

    public void setAktuelt_volum(BigDecimal aktuelt_volum) {
        BigDecimal OldValue = this.aktuelt_volum;
        this.aktuelt_volum = aktuelt_volum;
        firePropertyChange("aktuelt_volum", OldValue, aktuelt_volum);
    }

    public BigDecimal getNominelt_volum() {
        return nominelt_volum;
    }

    public void setNominelt_volum(BigDecimal nominelt_volum) {
        BigDecimal OldValue = this.nominelt_volum;
        this.nominelt_volum = nominelt_volum;
        firePropertyChange("nominelt_volum", OldValue, nominelt_volum);
    }
}
