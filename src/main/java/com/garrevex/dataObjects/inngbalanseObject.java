/*
 * Holds one inngbalanse row as fields with change-reporting setters. Each setter keeps the old
 * value in a local, assigns the argument and passes column name, old and new to the inherited
 * firePropertyChange. getTable and getKey return fixed names, and dbkey is a separate String that
 * starts null. The amounts belop and mengde start at BigDecimal.ZERO, and kontotype is the only
 * nullable number. No field is computed from another.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table inngbalanse, keyed by inngbalanseid. Each column is a bound property named as the
 * lower-cased column.
 */
public class inngbalanseObject extends GarrevexModel {

    private static final String table = "inngbalanse";
    private static final String key = "inngbalanseid";

    private String dbkey = null;

    private int inngbalanseid;
    private int reskontronr;
    /**
     * Integer instead of int, so it starts as null and can be set back to null, letting a caller
     * tell "not set" apart from 0. Unboxing the getter's result into an int while it is null
     * throws NullPointerException.
     */
    private Integer kontotype;
    /**
     * Starts at ZERO so the getter is non-null on a new object, though setBelop(null) can still
     * make it null.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private int kontoid;
    private int bilagsnr;
    /**
     * forfallsdato and bilagsdato are independent Dates. Nothing here keeps one before the other,
     * and both getters return the stored object itself.
     */
    private Date forfallsdato;
    /**
     * A plain int with no range check, not derived from bilagsdato; setting bilagsdato does not
     * change it.
     */
    private int aar;
    private Date bilagsdato;
    private String navn;
    private String refnr;
    private BigDecimal mengde = BigDecimal.ZERO;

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

    public int getInngbalanseid() {
        return inngbalanseid;
    }

    public void setInngbalanseid(int inngbalanseid) {
        int OldValue = this.inngbalanseid;
        this.inngbalanseid = inngbalanseid;
        firePropertyChange("inngbalanseid", OldValue, inngbalanseid);
    }

    public int getReskontronr() {
        return reskontronr;
    }

    public void setReskontronr(int reskontronr) {
        int OldValue = this.reskontronr;
        this.reskontronr = reskontronr;
        firePropertyChange("reskontronr", OldValue, reskontronr);
    }

    public Integer getKontotype() {
        return kontotype;
    }

    public void setKontotype(Integer kontotype) {
        // OldValue may be null here, since kontotype is the one Integer field. On a first set,
        // firePropertyChange therefore receives null as the old value.
        Integer OldValue = this.kontotype;
        this.kontotype = kontotype;
        firePropertyChange("kontotype", OldValue, kontotype);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public int getKontoid() {
        return kontoid;
    }

    public void setKontoid(int kontoid) {
        int OldValue = this.kontoid;
        this.kontoid = kontoid;
        firePropertyChange("kontoid", OldValue, kontoid);
    }

    public int getBilagsnr() {
        return bilagsnr;
    }

    public void setBilagsnr(int bilagsnr) {
        int OldValue = this.bilagsnr;
        this.bilagsnr = bilagsnr;
        firePropertyChange("bilagsnr", OldValue, bilagsnr);
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    public void setForfallsdato(Date forfallsdato) {
        Date OldValue = this.forfallsdato;
        this.forfallsdato = forfallsdato;
        firePropertyChange("forfallsdato", OldValue, forfallsdato);
    }

    public int getAar() {
        return aar;
    }

    public void setAar(int aar) {
        int OldValue = this.aar;
        this.aar = aar;
        firePropertyChange("aar", OldValue, aar);
    }

    public Date getBilagsdato() {
        return bilagsdato;
    }

    public void setBilagsdato(Date bilagsdato) {
        Date OldValue = this.bilagsdato;
        this.bilagsdato = bilagsdato;
        firePropertyChange("bilagsdato", OldValue, bilagsdato);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getRefnr() {
        return refnr;
    }

    public void setRefnr(String refnr) {
        String OldValue = this.refnr;
        this.refnr = refnr;
        firePropertyChange("refnr", OldValue, refnr);
    }

    public BigDecimal getMengde() {
        return mengde;
    }

    public void setMengde(BigDecimal mengde) {
        BigDecimal OldValue = this.mengde;
        this.mengde = mengde;
        firePropertyChange("mengde", OldValue, mengde);
    }
}
