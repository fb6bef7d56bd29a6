/*
 * Holds one betalingsbet record in memory. getTable and getKey report fixed names. dbkey is a
 * separate string key. Each column setter reads the current field, stores the argument, then
 * passes the property name, old value and new value to the inherited firePropertyChange. No setter
 * checks its input, so zero, negative, null and repeated values are stored exactly as given.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table betalingsbet, keyed by betalingsbetid. Each column is a bound property named as the
 * lower-cased column.
 */
public class betalingsbetObject extends GarrevexModel {

    /**
     * Returned unchanged by getTable, so it is the only table name this class ever reports.
     */
    private static final String table = "betalingsbet";
    private static final String key = "betalingsbetid";

    /**
     * Null on a new object and changed only by setDbkey, which, unlike every column setter, fires
     * no property change.
     */
    private String dbkey = null;

    private int betalingsbetid;
    /**
     * Starts at BigDecimal.ZERO, so getKontantrabattpros returns zero rather than null before any
     * set; setKontantrabattpros still accepts null, after which the getter returns null.
     */
    private BigDecimal kontantrabattpros = BigDecimal.ZERO;
    private int kontantrabattdager;
    private int antalldager;
    private String navn;
    private String friemander;
    private boolean bruk_fas;
    /**
     * Timestamp extends java.util.Date and is mutable; the setter keeps the reference it is given
     * and the getter returns that same object, so changing it in place alters this record without
     * any property change.
     */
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

    public int getBetalingsbetid() {
        return betalingsbetid;
    }

    public void setBetalingsbetid(int betalingsbetid) {
        // The old value is read before the field is overwritten; reading it afterwards would hand
        // firePropertyChange the new value twice.
        int OldValue = this.betalingsbetid;
        this.betalingsbetid = betalingsbetid;
        firePropertyChange("betalingsbetid", OldValue, betalingsbetid);
    }

    public BigDecimal getKontantrabattpros() {
        return kontantrabattpros;
    }

    public void setKontantrabattpros(BigDecimal kontantrabattpros) {
        BigDecimal OldValue = this.kontantrabattpros;
        this.kontantrabattpros = kontantrabattpros;
        firePropertyChange("kontantrabattpros", OldValue, kontantrabattpros);
    }

    public int getKontantrabattdager() {
        return kontantrabattdager;
    }

    public void setKontantrabattdager(int kontantrabattdager) {
        int OldValue = this.kontantrabattdager;
        this.kontantrabattdager = kontantrabattdager;
        firePropertyChange("kontantrabattdager", OldValue, kontantrabattdager);
    }

    public int getAntalldager() {
        return antalldager;
    }

    public void setAntalldager(int antalldager) {
        int OldValue = this.antalldager;
        this.antalldager = antalldager;
        firePropertyChange("antalldager", OldValue, antalldager);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getFriemander() {
        return friemander;
    }

    public void setFriemander(String friemander) {
        String OldValue = this.friemander;
        this.friemander = friemander;
        firePropertyChange("friemander", OldValue, friemander);
    }

    public boolean getBruk_fas() {
        return bruk_fas;
    }

    public void setBruk_fas(boolean bruk_fas) {
        boolean OldValue = this.bruk_fas;
        this.bruk_fas = bruk_fas;
        firePropertyChange("bruk_fas", OldValue, bruk_fas);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }
}
