/*
 * Holds one nelforabattavtale row with int ids, String texts, one BigDecimal amount and two
 * java.util.Date bounds. Each setter saves the previous value, assigns the new one, then calls the
 * inherited firePropertyChange with the property name, old value and new value. No setter checks
 * its argument or compares it with any other field. getTable and getKey answer from private
 * constants, and dbkey is a separate String set without an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table nelforabattavtale, keyed by nelforabattavtaleid. Each column is a bound property named as the
 * lower-cased column.
 */
public class nelforabattavtaleObject extends GarrevexModel {

    private static final String table = "nelforabattavtale";
    private static final String key = "nelforabattavtaleid";

    /**
     * Kept apart from nelforabattavtaleid: the key column is held in an int field, while dbkey is
     * a String that only setDbkey fills.
     */
    private String dbkey = null;

    private int nelforabattavtaleid;
    private int rabattidtype;
    private String rabatttypenavn;
    private String rabattid;
    private String rabattidnavn;
    private int leverandorid;
    /**
     * verdi starts at BigDecimal.ZERO, so a fresh row reads zero; setVerdi stores whatever it is
     * given, null included.
     */
    private BigDecimal verdi = BigDecimal.ZERO;
    private String rabattype;
    private String tekst;
    private String avtaleid;
    /**
     * Both dates start null, and no code in this class compares gyldigfra with gyldigtil, so any
     * order between them is left to the caller.
     */
    private Date gyldigfra;
    private Date gyldigtil;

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

    public int getNelforabattavtaleid() {
        return nelforabattavtaleid;
    }

    public void setNelforabattavtaleid(int nelforabattavtaleid) {
        int OldValue = this.nelforabattavtaleid;
        this.nelforabattavtaleid = nelforabattavtaleid;
        firePropertyChange("nelforabattavtaleid", OldValue, nelforabattavtaleid);
    }

    public int getRabattidtype() {
        return rabattidtype;
    }

    public void setRabattidtype(int rabattidtype) {
        int OldValue = this.rabattidtype;
        this.rabattidtype = rabattidtype;
        firePropertyChange("rabattidtype", OldValue, rabattidtype);
    }

    public String getRabatttypenavn() {
        return rabatttypenavn;
    }

    public void setRabatttypenavn(String rabatttypenavn) {
        String OldValue = this.rabatttypenavn;
        this.rabatttypenavn = rabatttypenavn;
        firePropertyChange("rabatttypenavn", OldValue, rabatttypenavn);
    }

    public String getRabattid() {
        return rabattid;
    }

    public void setRabattid(String rabattid) {
        String OldValue = this.rabattid;
        this.rabattid = rabattid;
        firePropertyChange("rabattid", OldValue, rabattid);
    }

    public String getRabattidnavn() {
        return rabattidnavn;
    }

    public void setRabattidnavn(String rabattidnavn) {
        String OldValue = this.rabattidnavn;
        this.rabattidnavn = rabattidnavn;
        firePropertyChange("rabattidnavn", OldValue, rabattidnavn);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public BigDecimal getVerdi() {
        return verdi;
    }

    /**
     * Example: on a fresh object setVerdi(new BigDecimal("12.5")) passes "verdi", old 0 and new
     * 12.5; nothing here rounds or rescales it.
     */
    public void setVerdi(BigDecimal verdi) {
        BigDecimal OldValue = this.verdi;
        this.verdi = verdi;
        firePropertyChange("verdi", OldValue, verdi);
    }

    public String getRabattype() {
        return rabattype;
    }

    public void setRabattype(String rabattype) {
        String OldValue = this.rabattype;
        this.rabattype = rabattype;
        firePropertyChange("rabattype", OldValue, rabattype);
    }

    public String getTekst() {
        return tekst;
    }

    public void setTekst(String tekst) {
        String OldValue = this.tekst;
        this.tekst = tekst;
        firePropertyChange("tekst", OldValue, tekst);
    }

    public String getAvtaleid() {
        return avtaleid;
    }

    public void setAvtaleid(String avtaleid) {
        String OldValue = this.avtaleid;
        this.avtaleid = avtaleid;
        firePropertyChange("avtaleid", OldValue, avtaleid);
    }

    public Date getGyldigfra() {
        return gyldigfra;
    }

    /**
     * The caller's Date object itself is stored, so changing that Date later changes what
     * getGyldigfra returns without any setter call or property change.
     */
    public void setGyldigfra(Date gyldigfra) {
        Date OldValue = this.gyldigfra;
        this.gyldigfra = gyldigfra;
        firePropertyChange("gyldigfra", OldValue, gyldigfra);
    }

    public Date getGyldigtil() {
        return gyldigtil;
    }

    public void setGyldigtil(Date gyldigtil) {
        Date OldValue = this.gyldigtil;
        this.gyldigtil = gyldigtil;
        firePropertyChange("gyldigtil", OldValue, gyldigtil);
    }
}
