/*
 * Holds one unit row, keyed by the text column unitid, as three bound properties that
 * GarrevexModel also hashes to detect edits made since the row was read.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table unit, keyed by unitid. Each column is a bound property named as the
 * lower-cased column.
 */
public class unitObject extends GarrevexModel {

    private static final String table = "unit";
    private static final String key = "unitid";

    private String dbkey = null;

    /**
     * The key column is text here, so it starts as null and hashes as unitid=null until it is set.
     */
    private String unitid;
    private String noname;
    /**
     * Starts at zero. The hash uses BigDecimal.toString, so 1 and 1.0 give different hashes and
     * the row counts as changed.
     */
    private BigDecimal factortobasic = BigDecimal.ZERO;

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

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        String OldValue = this.unitid;
        this.unitid = unitid;
        firePropertyChange("unitid", OldValue, unitid);
    }

    public String getNoname() {
        return noname;
    }

    public void setNoname(String noname) {
        String OldValue = this.noname;
        this.noname = noname;
        firePropertyChange("noname", OldValue, noname);
    }

    public BigDecimal getFactortobasic() {
        return factortobasic;
    }

    public void setFactortobasic(BigDecimal factortobasic) {
        BigDecimal OldValue = this.factortobasic;
        this.factortobasic = factortobasic;
        firePropertyChange("factortobasic", OldValue, factortobasic);
    }
}
