/*
 * Holds one mvakode row in memory as plain fields for a caller to fill and read. Each setter saves
 * the current value, assigns the argument and then hands the property name with the old and new
 * value to firePropertyChange, which the class inherits from GarrevexModel, so a watcher sees each
 * change only after the field already holds it. getTable and getKey answer from two static
 * constants. dbkey is separate string state that only its own getter and setter touch, and
 * changing it raises no event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table mvakode, keyed by mvakodeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class mvakodeObject extends GarrevexModel {

    /**
     * Public, unlike the matching constants in the other row classes here, so code can name the
     * table as mvakodeObject.table without an instance; getTable returns this same string.
     */
    public static final String table = "mvakode";
    /**
     * Also public; it names the key column only, while the key's value lives in the int field
     * mvakodeid and dbkey is held as a String.
     */
    public static final String key = "mvakodeid";

    /**
     * Starts null and changes only through setDbkey; no column setter reads or writes it.
     */
    private String dbkey = null;

    /**
     * Primitive int columns start at 0, so this class alone cannot tell an unset id from a stored
     * 0.
     */
    private int mvakodeid;
    private String navn;
    private int grlsats;
    /**
     * Starts at BigDecimal.ZERO rather than null, so getProsent on a fresh object returns zero;
     * setProsent has no null check, so a null argument is stored as null.
     */
    private BigDecimal prosent = BigDecimal.ZERO;
    /**
     * Boolean columns start false until their setter is called.
     */
    private boolean standard;
    private int utgfirmakontoid;
    private int ingfirmakontoid;
    private String satstype;
    private int ingkompfirmakontoid;
    /**
     * Timestamp columns start null, and the setter keeps the reference it is given, so the getter
     * returns that same instance.
     */
    private Timestamp endretdato;
    private boolean bruksberettiget;
    private String endretav;
    private String grlsats_std;
    private String opprettetav;
    private Timestamp opprettetdato;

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

    /**
     * Plain assignment with no firePropertyChange, so listeners are not told when dbkey changes.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getMvakodeid() {
        return mvakodeid;
    }

    /**
     * OldValue must be read before the assignment; with the two lines swapped, old and new would
     * both be the new id. Example: on a fresh object setMvakodeid(7) passes "mvakodeid", old 0 and
     * new 7.
     */
    public void setMvakodeid(int mvakodeid) {
        int OldValue = this.mvakodeid;
        this.mvakodeid = mvakodeid;
        firePropertyChange("mvakodeid", OldValue, mvakodeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getGrlsats() {
        return grlsats;
    }

    public void setGrlsats(int grlsats) {
        int OldValue = this.grlsats;
        this.grlsats = grlsats;
        firePropertyChange("grlsats", OldValue, grlsats);
    }

    public BigDecimal getProsent() {
        return prosent;
    }

    /**
     * Example: on a fresh object setProsent(new BigDecimal("25")) passes "prosent", old
     * BigDecimal.ZERO and new 25, with the value kept at the scale it was given.
     */
    public void setProsent(BigDecimal prosent) {
        BigDecimal OldValue = this.prosent;
        this.prosent = prosent;
        firePropertyChange("prosent", OldValue, prosent);
    }

    public boolean getStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        boolean OldValue = this.standard;
        this.standard = standard;
        firePropertyChange("standard", OldValue, standard);
    }

    public int getUtgfirmakontoid() {
        return utgfirmakontoid;
    }

    public void setUtgfirmakontoid(int utgfirmakontoid) {
        int OldValue = this.utgfirmakontoid;
        this.utgfirmakontoid = utgfirmakontoid;
        firePropertyChange("utgfirmakontoid", OldValue, utgfirmakontoid);
    }

    public int getIngfirmakontoid() {
        return ingfirmakontoid;
    }

    public void setIngfirmakontoid(int ingfirmakontoid) {
        int OldValue = this.ingfirmakontoid;
        this.ingfirmakontoid = ingfirmakontoid;
        firePropertyChange("ingfirmakontoid", OldValue, ingfirmakontoid);
    }

    public String getSatstype() {
        return satstype;
    }

    public void setSatstype(String satstype) {
        String OldValue = this.satstype;
        this.satstype = satstype;
        firePropertyChange("satstype", OldValue, satstype);
    }

    public int getIngkompfirmakontoid() {
        return ingkompfirmakontoid;
    }

    public void setIngkompfirmakontoid(int ingkompfirmakontoid) {
        int OldValue = this.ingkompfirmakontoid;
        this.ingkompfirmakontoid = ingkompfirmakontoid;
        firePropertyChange("ingkompfirmakontoid", OldValue, ingkompfirmakontoid);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public boolean getBruksberettiget() {
        return bruksberettiget;
    }

    public void setBruksberettiget(boolean bruksberettiget) {
        boolean OldValue = this.bruksberettiget;
        this.bruksberettiget = bruksberettiget;
        firePropertyChange("bruksberettiget", OldValue, bruksberettiget);
    }

    public String getEndretav() {
        return endretav;
    }

    public void setEndretav(String endretav) {
        String OldValue = this.endretav;
        this.endretav = endretav;
        firePropertyChange("endretav", OldValue, endretav);
    }

    public String getGrlsats_std() {
        return grlsats_std;
    }

    public void setGrlsats_std(String grlsats_std) {
        String OldValue = this.grlsats_std;
        this.grlsats_std = grlsats_std;
        firePropertyChange("grlsats_std", OldValue, grlsats_std);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }
}
