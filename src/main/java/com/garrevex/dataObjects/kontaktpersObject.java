/*
 * Holds one kontaktpers row as a GarrevexModel, with getTable and getKey returning the fixed table
 * and key column names and dbkey stored apart from the column properties. Every column setter
 * follows the same order: read the old value, assign the new one, then call the inherited
 * firePropertyChange with the column name and both values. Nothing in the class checks or links
 * values across columns, so kundeid, stillingid and the boolean flags are only as consistent as
 * the caller makes them.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table kontaktpers, keyed by kontaktpersid. Each column is a bound property named as the
 * lower-cased column.
 */
public class kontaktpersObject extends GarrevexModel {

    private static final String table = "kontaktpers";
    private static final String key = "kontaktpersid";

    /**
     * Set only through setDbkey, which, unlike the column setters, fires no property change event.
     */
    private String dbkey = null;

    private int kontaktpersid;
    /**
     * kundeid and stillingid are primitive ints, so an unset reference reads 0 rather than null.
     */
    private int kundeid;
    private String navn;
    private String email;
    private String mobilnr;
    private String telefon;
    private String uuid;
    private String merknader;
    /**
     * The boolean columns webbruker, standard and reklame default to false and cannot represent a
     * SQL null.
     */
    private boolean webbruker;
    private boolean standard;
    private int stillingid;
    private boolean reklame;
    private String passord;
    /**
     * The Timestamp columns opprettetdato and endretdato stay null until set; no code here fills
     * them in automatically.
     */
    private Timestamp opprettetdato;
    private String opprettetav;
    private Timestamp endretdato;
    private String endretav;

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

    public int getKontaktpersid() {
        return kontaktpersid;
    }

    public void setKontaktpersid(int kontaktpersid) {
        int OldValue = this.kontaktpersid;
        this.kontaktpersid = kontaktpersid;
        // The property name is a string literal, not derived from the field, so renaming the field
        // means changing this name in step, or listeners keyed on the column name stop matching.
        firePropertyChange("kontaktpersid", OldValue, kontaktpersid);
    }

    public int getKundeid() {
        return kundeid;
    }

    /**
     * setKundeid(42) on a fresh object fires ("kundeid", 0, 42), because the int field starts at
     * 0.
     */
    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String OldValue = this.email;
        this.email = email;
        firePropertyChange("email", OldValue, email);
    }

    public String getMobilnr() {
        return mobilnr;
    }

    public void setMobilnr(String mobilnr) {
        String OldValue = this.mobilnr;
        this.mobilnr = mobilnr;
        firePropertyChange("mobilnr", OldValue, mobilnr);
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        String OldValue = this.telefon;
        this.telefon = telefon;
        firePropertyChange("telefon", OldValue, telefon);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        String OldValue = this.uuid;
        this.uuid = uuid;
        firePropertyChange("uuid", OldValue, uuid);
    }

    public String getMerknader() {
        return merknader;
    }

    public void setMerknader(String merknader) {
        String OldValue = this.merknader;
        this.merknader = merknader;
        firePropertyChange("merknader", OldValue, merknader);
    }

    public boolean getWebbruker() {
        return webbruker;
    }

    public void setWebbruker(boolean webbruker) {
        boolean OldValue = this.webbruker;
        this.webbruker = webbruker;
        firePropertyChange("webbruker", OldValue, webbruker);
    }

    public boolean getStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        boolean OldValue = this.standard;
        this.standard = standard;
        firePropertyChange("standard", OldValue, standard);
    }

    public int getStillingid() {
        return stillingid;
    }

    public void setStillingid(int stillingid) {
        int OldValue = this.stillingid;
        this.stillingid = stillingid;
        firePropertyChange("stillingid", OldValue, stillingid);
    }

    public boolean getReklame() {
        return reklame;
    }

    public void setReklame(boolean reklame) {
        boolean OldValue = this.reklame;
        this.reklame = reklame;
        firePropertyChange("reklame", OldValue, reklame);
    }

    public String getPassord() {
        return passord;
    }

    /**
     * Stores the string exactly as given and passes both the old and new string to
     * firePropertyChange.
     */
    public void setPassord(String passord) {
        String OldValue = this.passord;
        this.passord = passord;
        firePropertyChange("passord", OldValue, passord);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    /**
     * Null is accepted here; the event then carries the previous Timestamp as the old value and
     * null as the new one.
     */
    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    /**
     * No other setter stamps endretdato when a column changes, so it moves only when callers set
     * it explicitly.
     */
    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public String getEndretav() {
        return endretav;
    }

    public void setEndretav(String endretav) {
        String OldValue = this.endretav;
        this.endretav = endretav;
        firePropertyChange("endretav", OldValue, endretav);
    }
}
