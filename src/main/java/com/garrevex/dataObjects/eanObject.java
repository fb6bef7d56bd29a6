/*
 * Holds one ean record as four column fields, with the fixed names "ean" and "eanid" returned by
 * getTable and getKey. Each setter saves the old value, assigns the new one and passes both, under
 * the column name, to the inherited firePropertyChange; dbkey is kept apart and changes through
 * setDbkey with no event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table ean, keyed by eanid. Each column is a bound property named as the
 * lower-cased column.
 */
public class eanObject extends GarrevexModel {

    private static final String table = "ean";
    private static final String key = "eanid";

    private String dbkey = null;

    private String eanid;
    /**
     * Primitive, so an object that was never given a value reads false, the same as an explicit
     * false.
     */
    private boolean standard;
    private String vareid;
    private String enhettypeid;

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

    public String getEanid() {
        return eanid;
    }

    public void setEanid(String eanid) {
        String OldValue = this.eanid;
        this.eanid = eanid;
        firePropertyChange("eanid", OldValue, eanid);
    }

    public boolean getStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        // On a new object, setStandard(true) passes false as the old value and true as the new
        // one.
        boolean OldValue = this.standard;
        this.standard = standard;
        firePropertyChange("standard", OldValue, standard);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public String getEnhettypeid() {
        return enhettypeid;
    }

    public void setEnhettypeid(String enhettypeid) {
        String OldValue = this.enhettypeid;
        this.enhettypeid = enhettypeid;
        firePropertyChange("enhettypeid", OldValue, enhettypeid);
    }
}
