/*
 * Holds one momsposter_linje record as bound properties: its own int key, the int columns
 * momsposterid, mvatypeid and mvabehandlingskodeid, three BigDecimal amounts that start at zero,
 * and the strings grlsats_std and satstype. As in the other row classes, each setter saves the old
 * value, assigns, then calls firePropertyChange, and no column is computed from another.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table momsposter_linje, keyed by momsposter_linje_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class momsposter_linjeObject extends GarrevexModel {

    private static final String table = "momsposter_linje";
    /**
     * Unlike the other key names, this one contains underscores. The key field and its setter's
     * property name use the same spelling, momsposter_linje_id.
     */
    private static final String key = "momsposter_linje_id";

    private String dbkey = null;

    private int momsposter_linje_id;
    /**
     * Only an int with the same name as momsposterObject's key. No object reference is held, so
     * any link to a momsposter row is by equal values.
     */
    private int momsposterid;
    private int mvatypeid;
    /**
     * omsetning, mva and prosent start as BigDecimal.ZERO, so their getters return zero rather
     * than null until a setter passes null.
     */
    private BigDecimal omsetning = BigDecimal.ZERO;
    private BigDecimal mva = BigDecimal.ZERO;
    private BigDecimal prosent = BigDecimal.ZERO;
    /**
     * The two string columns start null. grlsats_std has the same name and String type as the
     * column in mvabehandlingskodeObject.
     */
    private String grlsats_std;
    private int mvabehandlingskodeid;
    private String satstype;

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

    public int getMomsposter_linje_id() {
        return momsposter_linje_id;
    }

    public void setMomsposter_linje_id(int momsposter_linje_id) {
        int OldValue = this.momsposter_linje_id;
        this.momsposter_linje_id = momsposter_linje_id;
        firePropertyChange("momsposter_linje_id", OldValue, momsposter_linje_id);
    }

    public int getMomsposterid() {
        return momsposterid;
    }

    public void setMomsposterid(int momsposterid) {
        int OldValue = this.momsposterid;
        this.momsposterid = momsposterid;
        firePropertyChange("momsposterid", OldValue, momsposterid);
    }

    public int getMvatypeid() {
        return mvatypeid;
    }

    public void setMvatypeid(int mvatypeid) {
        int OldValue = this.mvatypeid;
        this.mvatypeid = mvatypeid;
        firePropertyChange("mvatypeid", OldValue, mvatypeid);
    }

    public BigDecimal getOmsetning() {
        return omsetning;
    }

    public void setOmsetning(BigDecimal omsetning) {
        BigDecimal OldValue = this.omsetning;
        this.omsetning = omsetning;
        firePropertyChange("omsetning", OldValue, omsetning);
    }

    public BigDecimal getMva() {
        return mva;
    }

    /**
     * setMva does not read omsetning or prosent: with omsetning 1000 and prosent 25, mva stays
     * ZERO until it is set explicitly.
     */
    public void setMva(BigDecimal mva) {
        BigDecimal OldValue = this.mva;
        this.mva = mva;
        firePropertyChange("mva", OldValue, mva);
    }

    public BigDecimal getProsent() {
        return prosent;
    }

    public void setProsent(BigDecimal prosent) {
        BigDecimal OldValue = this.prosent;
        this.prosent = prosent;
        firePropertyChange("prosent", OldValue, prosent);
    }

    public String getGrlsats_std() {
        return grlsats_std;
    }

    public void setGrlsats_std(String grlsats_std) {
        String OldValue = this.grlsats_std;
        this.grlsats_std = grlsats_std;
        firePropertyChange("grlsats_std", OldValue, grlsats_std);
    }

    public int getMvabehandlingskodeid() {
        return mvabehandlingskodeid;
    }

    public void setMvabehandlingskodeid(int mvabehandlingskodeid) {
        int OldValue = this.mvabehandlingskodeid;
        this.mvabehandlingskodeid = mvabehandlingskodeid;
        firePropertyChange("mvabehandlingskodeid", OldValue, mvabehandlingskodeid);
    }

    public String getSatstype() {
        return satstype;
    }

    /**
     * Null is stored as passed, and on a fresh object the first call sends null as the old value.
     */
    public void setSatstype(String satstype) {
        String OldValue = this.satstype;
        this.satstype = satstype;
        firePropertyChange("satstype", OldValue, satstype);
    }
}
