/*
 * Keeps one varelokasjon row in memory and passes each column change to the GarrevexModel base
 * through firePropertyChange, with the property name and the old and new value. getTable and
 * getKey give the base class fixed names. dbkey is a separate string that starts null and changes
 * only through setDbkey, which fires no event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table varelokasjon, keyed by varelokasjonid. Each column is a bound property named as the
 * lower-cased column.
 */
public class varelokasjonObject extends GarrevexModel {

    private static final String table = "varelokasjon";
    private static final String key = "varelokasjonid";

    /**
     * dbkey is not kept in step with varelokasjonid; changing the id leaves dbkey as it was, so
     * getDbkey returns whatever setDbkey last stored, or null.
     */
    private String dbkey = null;

    private int varelokasjonid;
    private String vareid;
    private int lagerid;
    private int lokasjonid;
    private boolean standard;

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

    public int getVarelokasjonid() {
        return varelokasjonid;
    }

    public void setVarelokasjonid(int varelokasjonid) {
        // The old value is read before the field is overwritten, so the event carries both values:
        // on a new object, setVarelokasjonid(7) fires ("varelokasjonid", 0, 7), not 7 twice.
        int OldValue = this.varelokasjonid;
        this.varelokasjonid = varelokasjonid;
        firePropertyChange("varelokasjonid", OldValue, varelokasjonid);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public int getLokasjonid() {
        return lokasjonid;
    }

    public void setLokasjonid(int lokasjonid) {
        int OldValue = this.lokasjonid;
        this.lokasjonid = lokasjonid;
        firePropertyChange("lokasjonid", OldValue, lokasjonid);
    }

    /**
     * The boolean getter uses the get prefix, as the setter does; the name listeners receive comes
     * from the literal "standard", not from the method name.
     */
    public boolean getStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        boolean OldValue = this.standard;
        this.standard = standard;
        firePropertyChange("standard", OldValue, standard);
    }
}
