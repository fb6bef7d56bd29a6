/*
 * Maps one prosjekttrans row onto a GarrevexModel. getTable and getKey return fixed table and
 * key-column names, and getDbkey and setDbkey hold a separate string key. Each column setter saves
 * the previous value, stores the new one and calls firePropertyChange with the column name, the
 * old value and the new value. The setters do no checking, so null, zero or repeated values are
 * stored as given. The int columns start at 0, the dates and strings at null, and antall at
 * BigDecimal.ZERO.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table prosjekttrans, keyed by prosjekttransid. Each column is a bound property named as the
 * lower-cased column.
 */
public class prosjekttransObject extends GarrevexModel {

    /**
     * Returned unchanged by getTable, so every instance reports the same table name.
     */
    private static final String table = "prosjekttrans";
    /**
     * getKey returns this name, and setProsjekttransid fires under the same name.
     */
    private static final String key = "prosjekttransid";

    /**
     * Kept apart from prosjekttransid. It starts as null, can change only through setDbkey, and no
     * column setter writes it.
     */
    private String dbkey = null;

    private int prosjekttransid;
    private int hodeid;
    private int linjeid_forbruk;
    private int linjeid_reservasjon;
    /**
     * Starts at BigDecimal.ZERO rather than null, so getAntall gives zero until a value is set.
     * setAntall still accepts null.
     */
    private BigDecimal antall = BigDecimal.ZERO;
    /**
     * The date and user-id pairs start as null and are set independently, since no setter fills
     * one field from another.
     */
    private Date godkjent_dato;
    private String godkjent_brukerid;
    private Date registrert_dato;
    private String registrert_brukerid;
    private String prosjektid;
    private String avsnittid;
    private String aktivitetid;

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

    public int getProsjekttransid() {
        return prosjekttransid;
    }

    public void setProsjekttransid(int prosjekttransid) {
        // The old value is read before the field is overwritten, so firePropertyChange receives
        // the previous value and then the new one. If the two lines were swapped, it would get the
        // new value twice.
        int OldValue = this.prosjekttransid;
        this.prosjekttransid = prosjekttransid;
        firePropertyChange("prosjekttransid", OldValue, prosjekttransid);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public int getLinjeid_forbruk() {
        return linjeid_forbruk;
    }

    public void setLinjeid_forbruk(int linjeid_forbruk) {
        int OldValue = this.linjeid_forbruk;
        this.linjeid_forbruk = linjeid_forbruk;
        firePropertyChange("linjeid_forbruk", OldValue, linjeid_forbruk);
    }

    public int getLinjeid_reservasjon() {
        return linjeid_reservasjon;
    }

    public void setLinjeid_reservasjon(int linjeid_reservasjon) {
        int OldValue = this.linjeid_reservasjon;
        this.linjeid_reservasjon = linjeid_reservasjon;
        firePropertyChange("linjeid_reservasjon", OldValue, linjeid_reservasjon);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        // The first call on a new object passes BigDecimal.ZERO as the old value. For example,
        // setAntall(new BigDecimal("2.5")) fires with 0 and 2.5.
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }

    public Date getGodkjent_dato() {
        return godkjent_dato;
    }

    public void setGodkjent_dato(Date godkjent_dato) {
        // The previous Date goes first, as in the int setters, and it is null on the first call.
        Date OldValue = this.godkjent_dato;
        this.godkjent_dato = godkjent_dato;
        firePropertyChange("godkjent_dato", OldValue, godkjent_dato);
    }

    public String getGodkjent_brukerid() {
        return godkjent_brukerid;
    }

    public void setGodkjent_brukerid(String godkjent_brukerid) {
        String OldValue = this.godkjent_brukerid;
        this.godkjent_brukerid = godkjent_brukerid;
        firePropertyChange("godkjent_brukerid", OldValue, godkjent_brukerid);
    }

    public Date getRegistrert_dato() {
        return registrert_dato;
    }

    public void setRegistrert_dato(Date registrert_dato) {
        Date OldValue = this.registrert_dato;
        this.registrert_dato = registrert_dato;
        firePropertyChange("registrert_dato", OldValue, registrert_dato);
    }

    public String getRegistrert_brukerid() {
        return registrert_brukerid;
    }

    public void setRegistrert_brukerid(String registrert_brukerid) {
        String OldValue = this.registrert_brukerid;
        this.registrert_brukerid = registrert_brukerid;
        firePropertyChange("registrert_brukerid", OldValue, registrert_brukerid);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public String getAvsnittid() {
        return avsnittid;
    }

    public void setAvsnittid(String avsnittid) {
        String OldValue = this.avsnittid;
        this.avsnittid = avsnittid;
        firePropertyChange("avsnittid", OldValue, avsnittid);
    }

    public String getAktivitetid() {
        return aktivitetid;
    }

    public void setAktivitetid(String aktivitetid) {
        String OldValue = this.aktivitetid;
        this.aktivitetid = aktivitetid;
        firePropertyChange("aktivitetid", OldValue, aktivitetid);
    }
}
