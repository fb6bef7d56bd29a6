/*
 * Holds one nace row in which every column, the key naceid included, is a String. Each setter
 * captures the old value, assigns the new one and passes both with the property name to the
 * inherited firePropertyChange. The table and key names are fixed private constants, and dbkey is
 * separate state set without an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table nace, keyed by naceid. Each column is a bound property named as the
 * lower-cased column.
 */
public class naceObject extends GarrevexModel {

    /**
     * Private here, so outside code reaches the table name only through getTable.
     */
    private static final String table = "nace";
    private static final String key = "naceid";

    /**
     * Null until setDbkey is called; no code in this class links it to naceid, so setting one
     * leaves the other as it was.
     */
    private String dbkey = null;

    private String naceid;
    private String tittel;
    private String level;
    private String mediumtitle;
    private String shorttitle;
    private String version;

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

    public String getNaceid() {
        return naceid;
    }

    /**
     * setNaceid changes the key value in place yet fires only an ordinary property change.
     * Example: on a fresh object setNaceid("A") passes "naceid", old null and new "A".
     */
    public void setNaceid(String naceid) {
        String OldValue = this.naceid;
        this.naceid = naceid;
        firePropertyChange("naceid", OldValue, naceid);
    }

    public String getTittel() {
        return tittel;
    }

    public void setTittel(String tittel) {
        String OldValue = this.tittel;
        this.tittel = tittel;
        firePropertyChange("tittel", OldValue, tittel);
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        String OldValue = this.level;
        this.level = level;
        firePropertyChange("level", OldValue, level);
    }

    public String getMediumtitle() {
        return mediumtitle;
    }

    public void setMediumtitle(String mediumtitle) {
        String OldValue = this.mediumtitle;
        this.mediumtitle = mediumtitle;
        firePropertyChange("mediumtitle", OldValue, mediumtitle);
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public void setShorttitle(String shorttitle) {
        String OldValue = this.shorttitle;
        this.shorttitle = shorttitle;
        firePropertyChange("shorttitle", OldValue, shorttitle);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        String OldValue = this.version;
        this.version = version;
        firePropertyChange("version", OldValue, version);
    }
}
