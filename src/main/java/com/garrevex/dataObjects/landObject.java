/*
 * Holds one land row with a String key and four String columns. Each setter captures the old
 * value, assigns the new one and fires a change event named after the column. GarrevexModel
 * receives the table name, key column and an unbound dbkey through the overrides.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table land, keyed by landid. Each column is a bound property named as the
 * lower-cased column.
 */
public class landObject extends GarrevexModel {

    private static final String table = "land";
    private static final String key = "landid";

    /**
     * Null at first and set silently, unlike the columns.
     */
    private String dbkey = null;

    private String landid;
    private String navn;
    private String valutakode;
    /**
     * euland and land_nummer are both Strings, so each accepts null or any text instead of a
     * boolean or a number.
     */
    private String euland;
    private String land_nummer;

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

    public String getLandid() {
        return landid;
    }

    public void setLandid(String landid) {
        String OldValue = this.landid;
        this.landid = landid;
        firePropertyChange("landid", OldValue, landid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getValutakode() {
        return valutakode;
    }

    public void setValutakode(String valutakode) {
        String OldValue = this.valutakode;
        this.valutakode = valutakode;
        firePropertyChange("valutakode", OldValue, valutakode);
    }

    public String getEuland() {
        return euland;
    }

    public void setEuland(String euland) {
        String OldValue = this.euland;
        this.euland = euland;
        firePropertyChange("euland", OldValue, euland);
    }

    public String getLand_nummer() {
        return land_nummer;
    }

    public void setLand_nummer(String land_nummer) {
        // Old value captured before assignment, so listeners see both the replaced and the new
        // land_nummer.
        String OldValue = this.land_nummer;
        this.land_nummer = land_nummer;
        firePropertyChange("land_nummer", OldValue, land_nummer);
    }
}
