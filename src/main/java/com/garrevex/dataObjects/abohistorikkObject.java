/*
 * Holds one abohistorikk row as fields with getters and setters, plus fixed table and key names
 * and a per-instance dbkey string. Every column setter captures the old value, stores the new one
 * and then calls the inherited firePropertyChange with the field name. The amount starts at
 * BigDecimal.ZERO. The three Date fields start null and are stored and returned as the same
 * objects the caller passes.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table abohistorikk, keyed by abohistorikkid. Each column is a bound property named as the
 * lower-cased column.
 */
public class abohistorikkObject extends GarrevexModel {

    private static final String table = "abohistorikk";
    private static final String key = "abohistorikkid";

    private String dbkey = null;

    private int abohistorikkid;
    /**
     * Starts at zero so getBelop returns a number on a new object; setBelop(null) still stores
     * null, since no setter checks its argument.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private int hodeid;
    private int aboid;
    private int fakturanr;
    private int kundeid;
    private Date periodefra;
    /**
     * No order is kept between periodefra and periodetil; a period ending before it starts is
     * stored as given.
     */
    private Date periodetil;
    private Date fakturadato;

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

    public int getAbohistorikkid() {
        return abohistorikkid;
    }

    public void setAbohistorikkid(int abohistorikkid) {
        int OldValue = this.abohistorikkid;
        this.abohistorikkid = abohistorikkid;
        firePropertyChange("abohistorikkid", OldValue, abohistorikkid);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        // Example: from the initial zero, setBelop(new BigDecimal("250.00")) fires ("belop", 0,
        // 250.00), the old value being read before the field is replaced.
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public int getAboid() {
        return aboid;
    }

    public void setAboid(int aboid) {
        int OldValue = this.aboid;
        this.aboid = aboid;
        firePropertyChange("aboid", OldValue, aboid);
    }

    public int getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(int fakturanr) {
        int OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public Date getPeriodefra() {
        return periodefra;
    }

    public void setPeriodefra(Date periodefra) {
        Date OldValue = this.periodefra;
        this.periodefra = periodefra;
        firePropertyChange("periodefra", OldValue, periodefra);
    }

    public Date getPeriodetil() {
        return periodetil;
    }

    public void setPeriodetil(Date periodetil) {
        Date OldValue = this.periodetil;
        this.periodetil = periodetil;
        firePropertyChange("periodetil", OldValue, periodetil);
    }

    /**
     * Returns the stored Date itself; Date is mutable, so changing it in place alters this object
     * without passing through setFakturadato or firing a change.
     */
    public Date getFakturadato() {
        return fakturadato;
    }

    public void setFakturadato(Date fakturadato) {
        Date OldValue = this.fakturadato;
        this.fakturadato = fakturadato;
        firePropertyChange("fakturadato", OldValue, fakturadato);
    }
}
