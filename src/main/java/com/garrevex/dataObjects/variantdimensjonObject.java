/*
 * Holds one variantdimensjon row keyed by an int id, with navn, the ints dimensjontype and sort,
 * and the strings vareidprefix and variantid. getTable and getKey return fixed names. Each setter
 * saves the old value, assigns, then calls the inherited firePropertyChange with the column name
 * and both values. dbkey is stored apart and changes with no event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table variantdimensjon, keyed by id. Each column is a bound property named as the
 * lower-cased column.
 */
public class variantdimensjonObject extends GarrevexModel {

    private static final String table = "variantdimensjon";
    private static final String key = "id";

    private String dbkey = null;

    /**
     * Here the key id is an int starting at 0, whereas variantObject's key, also named id, is a
     * String.
     */
    private int id;
    private String navn;
    /**
     * No range is enforced; any int is stored and reported as given.
     */
    private int dimensjontype;
    private int sort;
    private String vareidprefix;
    /**
     * Null until set; the setter accepts null and passes it on in the event.
     */
    private String variantid;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        int OldValue = this.id;
        this.id = id;
        firePropertyChange("id", OldValue, id);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getDimensjontype() {
        return dimensjontype;
    }

    public void setDimensjontype(int dimensjontype) {
        int OldValue = this.dimensjontype;
        this.dimensjontype = dimensjontype;
        firePropertyChange("dimensjontype", OldValue, dimensjontype);
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        int OldValue = this.sort;
        this.sort = sort;
        firePropertyChange("sort", OldValue, sort);
    }

    public String getVareidprefix() {
        return vareidprefix;
    }

    public void setVareidprefix(String vareidprefix) {
        String OldValue = this.vareidprefix;
        this.vareidprefix = vareidprefix;
        firePropertyChange("vareidprefix", OldValue, vareidprefix);
    }

    public String getVariantid() {
        return variantid;
    }

    public void setVariantid(String variantid) {
        String OldValue = this.variantid;
        this.variantid = variantid;
        firePropertyChange("variantid", OldValue, variantid);
    }
}
