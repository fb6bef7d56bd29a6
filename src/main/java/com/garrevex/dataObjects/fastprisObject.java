/*
 * Holds one fastpris record as sixteen column fields of amounts, dates, flags and ids, with
 * getTable and getKey returning the fixed names "fastpris" and "fastprisid". Each setter saves the
 * old value, assigns, and passes both under the column name to the inherited firePropertyChange.
 * The class derives nothing: no setter touches another field, so endretdato keeps whatever was
 * last set and is not refreshed by other edits. pris and stdpris start at BigDecimal.ZERO rather
 * than null, and dbkey changes only through setDbkey, without an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table fastpris, keyed by fastprisid. Each column is a bound property named as the
 * lower-cased column.
 */
public class fastprisObject extends GarrevexModel {

    private static final String table = "fastpris";
    private static final String key = "fastprisid";

    private String dbkey = null;

    private int fastprisid;
    /**
     * Starts at ZERO; setPris(new BigDecimal("49.90")) on a new object reports 0 then 49.90.
     */
    private BigDecimal pris = BigDecimal.ZERO;
    private boolean aktiv;
    private int fastprisavtaleid;
    /**
     * fra_dato and til_dato are set separately and nothing compares them; a til_dato earlier than
     * fra_dato is stored as given.
     */
    private Date fra_dato;
    private String vareid;
    private String varenavn;
    /**
     * Also ZERO at first and held apart from pris; setting one never changes the other.
     */
    private BigDecimal stdpris = BigDecimal.ZERO;
    private Date til_dato;
    private String beskrivelse;
    /**
     * The flag kampanje, the id kamanjeid and kampanje_navn are three independent fields; setting
     * one leaves the other two unchanged.
     */
    private boolean kampanje;
    private String kamanjeid;
    private int prisendringid;
    /**
     * A Timestamp, like endretdato, while fra_dato and til_dato are java.util.Date; each is stored
     * by reference.
     */
    private Timestamp nobbdato;
    private String kampanje_navn;
    private Timestamp endretdato;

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

    public int getFastprisid() {
        return fastprisid;
    }

    public void setFastprisid(int fastprisid) {
        // Read before assigning, so a change from 0, the int default, to say 12 reports 0 then 12.
        int OldValue = this.fastprisid;
        this.fastprisid = fastprisid;
        firePropertyChange("fastprisid", OldValue, fastprisid);
    }

    public BigDecimal getPris() {
        return pris;
    }

    public void setPris(BigDecimal pris) {
        BigDecimal OldValue = this.pris;
        this.pris = pris;
        firePropertyChange("pris", OldValue, pris);
    }

    public boolean getAktiv() {
        return aktiv;
    }

    public void setAktiv(boolean aktiv) {
        boolean OldValue = this.aktiv;
        this.aktiv = aktiv;
        firePropertyChange("aktiv", OldValue, aktiv);
    }

    public int getFastprisavtaleid() {
        return fastprisavtaleid;
    }

    public void setFastprisavtaleid(int fastprisavtaleid) {
        int OldValue = this.fastprisavtaleid;
        this.fastprisavtaleid = fastprisavtaleid;
        firePropertyChange("fastprisavtaleid", OldValue, fastprisavtaleid);
    }

    public Date getFra_dato() {
        return fra_dato;
    }

    public void setFra_dato(Date fra_dato) {
        // The caller's Date object is kept, not a copy, so changing it later alters fra_dato
        // without an event.
        Date OldValue = this.fra_dato;
        this.fra_dato = fra_dato;
        firePropertyChange("fra_dato", OldValue, fra_dato);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public BigDecimal getStdpris() {
        return stdpris;
    }

    public void setStdpris(BigDecimal stdpris) {
        BigDecimal OldValue = this.stdpris;
        this.stdpris = stdpris;
        firePropertyChange("stdpris", OldValue, stdpris);
    }

    public Date getTil_dato() {
        return til_dato;
    }

    public void setTil_dato(Date til_dato) {
        Date OldValue = this.til_dato;
        this.til_dato = til_dato;
        firePropertyChange("til_dato", OldValue, til_dato);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }

    public boolean getKampanje() {
        return kampanje;
    }

    public void setKampanje(boolean kampanje) {
        boolean OldValue = this.kampanje;
        this.kampanje = kampanje;
        firePropertyChange("kampanje", OldValue, kampanje);
    }

    public String getKamanjeid() {
        return kamanjeid;
    }

    public void setKamanjeid(String kamanjeid) {
        // The event name is "kamanjeid", the same spelling as the field and its getter and setter.
        String OldValue = this.kamanjeid;
        this.kamanjeid = kamanjeid;
        firePropertyChange("kamanjeid", OldValue, kamanjeid);
    }

    public int getPrisendringid() {
        return prisendringid;
    }

    public void setPrisendringid(int prisendringid) {
        int OldValue = this.prisendringid;
        this.prisendringid = prisendringid;
        firePropertyChange("prisendringid", OldValue, prisendringid);
    }

    public Timestamp getNobbdato() {
        return nobbdato;
    }

    public void setNobbdato(Timestamp nobbdato) {
        // The first call reports null as the old value, since Timestamp fields start null.
        Timestamp OldValue = this.nobbdato;
        this.nobbdato = nobbdato;
        firePropertyChange("nobbdato", OldValue, nobbdato);
    }

    public String getKampanje_navn() {
        return kampanje_navn;
    }

    public void setKampanje_navn(String kampanje_navn) {
        String OldValue = this.kampanje_navn;
        this.kampanje_navn = kampanje_navn;
        firePropertyChange("kampanje_navn", OldValue, kampanje_navn);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        // Only a call to this setter changes endretdato; the other setters here leave it as it
        // was.
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }
}
