/*
 * Holds one provisjon_linje row as a GarrevexModel. getTable and getKey give fixed names, and
 * dbkey is a separately stored string. Each column setter keeps the old value, assigns the new one
 * and passes both to firePropertyChange under the column name. No setter validates or derives a
 * value.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table provisjon_linje, keyed by provisjon_linje_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class provisjon_linjeObject extends GarrevexModel {

    private static final String table = "provisjon_linje";
    private static final String key = "provisjon_linje_id";

    private String dbkey = null;

    private int provisjon_linje_id;
    private String aktorid;
    /**
     * An ordinary int column with its own property. The key property is provisjon_linje_id, not
     * this one.
     */
    private int provisjonsid;
    /**
     * Starts at BigDecimal.ZERO, so it is null only if setProvisjon(null) is called.
     */
    private BigDecimal provisjon = BigDecimal.ZERO;
    /**
     * Stored as given with no range check, and it starts at 0.
     */
    private int provisjonstype;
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

    public int getProvisjon_linje_id() {
        return provisjon_linje_id;
    }

    public void setProvisjon_linje_id(int provisjon_linje_id) {
        int OldValue = this.provisjon_linje_id;
        this.provisjon_linje_id = provisjon_linje_id;
        firePropertyChange("provisjon_linje_id", OldValue, provisjon_linje_id);
    }

    public String getAktorid() {
        return aktorid;
    }

    public void setAktorid(String aktorid) {
        String OldValue = this.aktorid;
        this.aktorid = aktorid;
        firePropertyChange("aktorid", OldValue, aktorid);
    }

    public int getProvisjonsid() {
        return provisjonsid;
    }

    public void setProvisjonsid(int provisjonsid) {
        int OldValue = this.provisjonsid;
        this.provisjonsid = provisjonsid;
        firePropertyChange("provisjonsid", OldValue, provisjonsid);
    }

    public BigDecimal getProvisjon() {
        return provisjon;
    }

    public void setProvisjon(BigDecimal provisjon) {
        // The first call on a new object reports ZERO as the old value. For example,
        // setProvisjon(new BigDecimal("10")) fires with 0 and 10.
        BigDecimal OldValue = this.provisjon;
        this.provisjon = provisjon;
        firePropertyChange("provisjon", OldValue, provisjon);
    }

    public int getProvisjonstype() {
        return provisjonstype;
    }

    public void setProvisjonstype(int provisjonstype) {
        int OldValue = this.provisjonstype;
        this.provisjonstype = provisjonstype;
        firePropertyChange("provisjonstype", OldValue, provisjonstype);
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
