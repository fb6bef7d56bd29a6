/*
 * Holds one row of trelast_seriefeil in memory as a GarrevexModel subclass. getTable and getKey
 * return fixed table and key-column names, and a string key is kept apart from the int id through
 * getDbkey and setDbkey. Each of the ten column setters saves the current value, assigns the
 * argument, then calls firePropertyChange with the property name, old value and new value. Setters
 * do no validation, so null strings or timestamps and any int are stored as given.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table trelast_seriefeil, keyed by trelast_seriefeil_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class trelast_seriefeilObject extends GarrevexModel {

    private static final String table = "trelast_seriefeil";
    private static final String key = "trelast_seriefeil_id";

    /**
     * Starts null and changes only through setDbkey; nothing here links it to
     * trelast_seriefeil_id.
     */
    private String dbkey = null;

    /**
     * Reads 0 until setTrelast_seriefeil_id runs, since the field has no initializer.
     */
    private int trelast_seriefeil_id;
    private String bedrift;
    private String avdelingid;
    private String linje;
    private String serienr;
    private int stopptype;
    /**
     * Both timestamps start null; the class does not check that fratid comes before tiltid.
     */
    private Timestamp fratid;
    private Timestamp tiltid;
    /**
     * Stored as given; no code here computes it from fratid and tiltid, so the three values can
     * disagree.
     */
    private int varighet;
    private String kommentar;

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

    public int getTrelast_seriefeil_id() {
        return trelast_seriefeil_id;
    }

    public void setTrelast_seriefeil_id(int trelast_seriefeil_id) {
        // The old value must be captured before the assignment, otherwise the event would carry
        // the new value as both old and new.
        int OldValue = this.trelast_seriefeil_id;
        this.trelast_seriefeil_id = trelast_seriefeil_id;
        firePropertyChange("trelast_seriefeil_id", OldValue, trelast_seriefeil_id);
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

    public int getStopptype() {
        return stopptype;
    }

    public void setStopptype(int stopptype) {
        int OldValue = this.stopptype;
        this.stopptype = stopptype;
        firePropertyChange("stopptype", OldValue, stopptype);
    }

    public Timestamp getFratid() {
        return fratid;
    }

    public void setFratid(Timestamp fratid) {
        // OldValue holds the same Timestamp object the field referred to, not a copy.
        Timestamp OldValue = this.fratid;
        this.fratid = fratid;
        firePropertyChange("fratid", OldValue, fratid);
    }

    public Timestamp getTiltid() {
        return tiltid;
    }

    public void setTiltid(Timestamp tiltid) {
        Timestamp OldValue = this.tiltid;
        this.tiltid = tiltid;
        firePropertyChange("tiltid", OldValue, tiltid);
    }

    public int getVarighet() {
        return varighet;
    }

    public void setVarighet(int varighet) {
        int OldValue = this.varighet;
        this.varighet = varighet;
        firePropertyChange("varighet", OldValue, varighet);
    }

    public String getKommentar() {
        return kommentar;
    }

    /**
     * kommentar starts null and the setter stores null as well as any string.
     */
    public void setKommentar(String kommentar) {
        String OldValue = this.kommentar;
        this.kommentar = kommentar;
        firePropertyChange("kommentar", OldValue, kommentar);
    }
}
