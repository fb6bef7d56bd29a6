/*
 * Holds one grouped payment entry as OppdragsData fills it: batch number, supplier id, recipient
 * name and account, summed amount, due date, and the return code with its text. The setters only
 * assign fields and fire no events, and fireChange raises an event for a given property. getKey
 * and getTable return class-wide constants shared by every instance.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

import java.math.BigDecimal;
import java.util.Date;

public class OppdragsObject extends Model implements ObjectDataKey, Cloneable {
    public final static String PROPERTYNAME_oppdragsnr = "oppdragsnr";
    public final static String PROPERTYNAME_leverandorid = "leverandorid";
    public final static String PROPERTYNAME_navn = "navn";
    public final static String PROPERTYNAME_kontomottaker = "kontomottaker";
    public final static String PROPERTYNAME_totalsum = "totalsum";
    public final static String PROPERTYNAME_forfallsdato = "forfallsdato";
    public final static String PROPERTYNAME_antalloppdrag = "antalloppdrag";
    public final static String PROPERTYNAME_feilkodeid = "feilkodeid";
    public final static String PROPERTYNAME_feilmelding = "feilmelding";
    public final static String PROPERTYNAME_dbkey = "dbkey";

    /**
     * getTable returns this name here and through OppdragsData, although OppdragsData reads its
     * rows from telepay.
     */
    private static String table = "remoppdrag";
    /**
     * getKey returns this fixed string for every instance.
     */
    private static String key = "Ikkedenneheller";

    private int oppdragsnr;
    private String dbkey;
    private int leverandorid;
    private String navn;
    private String kontomottaker;
    /**
     * OppdragsData fills this from the returkode21 column.
     */
    private int feilkodeid;
    private BigDecimal totalsum;
    private Date forfallsdato;
    /**
     * Stays null unless feilkodeid is above 2 when OppdragsData reads the row.
     */
    private String feilmelding;

    public OppdragsObject copy() {
        try {
            // Object.clone makes a shallow copy, so the copy and the original share the same Date
            // object for forfallsdato.
            return (OppdragsObject) clone();
        } catch (final CloneNotSupportedException cnse) {
            return null;
        }
    }

    @Override
    public void fireChange(final String field, final Object value1,
            final Object value2) {
        // Public wrapper for raising a change event, since the setters below raise none.
        firePropertyChange(field, value1, value2);
    }

    public String getKey() {
        return key;
    }

    public String getTable() {
        return table;
    }

    public void setDbkey(final String dbkey) {
        this.dbkey = dbkey;
    }

    public String getDbkey() {
        return this.dbkey;
    }

    public int getOppdragsnr() {
        return oppdragsnr;
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(final int leverandorid) {
        this.leverandorid = leverandorid;
    }

    public void setOppdragsnr(final int oppdragsnr) {
        this.oppdragsnr = oppdragsnr;
    }

    public BigDecimal getTotalsum() {
        return totalsum;
    }

    public void setTotalsum(final BigDecimal totalsum) {
        this.totalsum = totalsum;
    }

    public int getFeilkodeid() {
        return feilkodeid;
    }

    public void setFeilkodeid(final int feilkodeid) {
        this.feilkodeid = feilkodeid;
    }

    public String getFeilmelding() {
        return feilmelding;
    }

    public void setFeilmelding(final String feilmelding) {
        this.feilmelding = feilmelding;
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(final String navn) {
        this.navn = navn;
    }

    public String getKontomottaker() {
        return kontomottaker;
    }

    public void setKontomottaker(final String kontonr) {
        this.kontomottaker = kontonr;
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    public void setForfallsdato(final Date forfallsdato) {
        this.forfallsdato = forfallsdato;
    }

}
