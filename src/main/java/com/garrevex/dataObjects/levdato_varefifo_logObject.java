/*
 * Carries one levdato_varefifo_log row as a bean with eleven columns that mix int ids, Dates,
 * Strings and a BigDecimal quantity. Reads go through plain getters, and each write goes through a
 * setter that keeps the previous value, stores the new one and then calls firePropertyChange from
 * GarrevexModel with the column name, so observers see the before and after values of every edit.
 * getTable and getKey give GarrevexModel the constant table and key-column names, and dbkey is a
 * separate per-instance string set only by setDbkey.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table levdato_varefifo_log, keyed by varefifo_levdato_log_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class levdato_varefifo_logObject extends GarrevexModel {

    private static final String table = "levdato_varefifo_log";
    /**
     * The key column text is the same as the id field's name and the property name its setter
     * fires, so renaming one means renaming all three.
     */
    private static final String key = "varefifo_levdato_log_id";

    private String dbkey = null;

    private int varefifo_levdato_log_id;
    private Date bekreftet_levdato;
    private Date tidligere_bekreftet_levdato;
    private int aarsak_id;
    private String aarsak_txt;
    private Date endret_tid;
    private int innkjop_hodeid;
    /**
     * Starts at BigDecimal.ZERO rather than null, so getAntall on a fresh object returns zero;
     * setAntall can still store null.
     */
    private BigDecimal antall = BigDecimal.ZERO;
    private int innkjop_leverandorid;
    private int innkjop_linjeid;
    private String innkjop_vareid;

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

    public int getVarefifo_levdato_log_id() {
        return varefifo_levdato_log_id;
    }

    public void setVarefifo_levdato_log_id(int varefifo_levdato_log_id) {
        int OldValue = this.varefifo_levdato_log_id;
        this.varefifo_levdato_log_id = varefifo_levdato_log_id;
        firePropertyChange("varefifo_levdato_log_id", OldValue, varefifo_levdato_log_id);
    }

    public Date getBekreftet_levdato() {
        return bekreftet_levdato;
    }

    /**
     * Two Date columns sit side by side here, and nothing copies bekreftet_levdato into
     * tidligere_bekreftet_levdato, so a caller that wants both filled must set each one itself.
     */
    public void setBekreftet_levdato(Date bekreftet_levdato) {
        Date OldValue = this.bekreftet_levdato;
        this.bekreftet_levdato = bekreftet_levdato;
        firePropertyChange("bekreftet_levdato", OldValue, bekreftet_levdato);
    }

    public Date getTidligere_bekreftet_levdato() {
        return tidligere_bekreftet_levdato;
    }

    public void setTidligere_bekreftet_levdato(Date tidligere_bekreftet_levdato) {
        Date OldValue = this.tidligere_bekreftet_levdato;
        this.tidligere_bekreftet_levdato = tidligere_bekreftet_levdato;
        firePropertyChange("tidligere_bekreftet_levdato", OldValue, tidligere_bekreftet_levdato);
    }

    public int getAarsak_id() {
        return aarsak_id;
    }

    public void setAarsak_id(int aarsak_id) {
        int OldValue = this.aarsak_id;
        this.aarsak_id = aarsak_id;
        firePropertyChange("aarsak_id", OldValue, aarsak_id);
    }

    public String getAarsak_txt() {
        return aarsak_txt;
    }

    public void setAarsak_txt(String aarsak_txt) {
        String OldValue = this.aarsak_txt;
        this.aarsak_txt = aarsak_txt;
        firePropertyChange("aarsak_txt", OldValue, aarsak_txt);
    }

    public Date getEndret_tid() {
        return endret_tid;
    }

    public void setEndret_tid(Date endret_tid) {
        Date OldValue = this.endret_tid;
        this.endret_tid = endret_tid;
        firePropertyChange("endret_tid", OldValue, endret_tid);
    }

    public int getInnkjop_hodeid() {
        return innkjop_hodeid;
    }

    public void setInnkjop_hodeid(int innkjop_hodeid) {
        int OldValue = this.innkjop_hodeid;
        this.innkjop_hodeid = innkjop_hodeid;
        firePropertyChange("innkjop_hodeid", OldValue, innkjop_hodeid);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    /**
     * Example: from the default, setAntall(new BigDecimal("2.50")) stores 2.50 and fires
     * ("antall", 0, 2.50). BigDecimal.equals counts scale, so 2.5 and 2.50 are different values to
     * any equals check made on them.
     */
    public void setAntall(BigDecimal antall) {
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }

    public int getInnkjop_leverandorid() {
        return innkjop_leverandorid;
    }

    public void setInnkjop_leverandorid(int innkjop_leverandorid) {
        int OldValue = this.innkjop_leverandorid;
        this.innkjop_leverandorid = innkjop_leverandorid;
        firePropertyChange("innkjop_leverandorid", OldValue, innkjop_leverandorid);
    }

    public int getInnkjop_linjeid() {
        return innkjop_linjeid;
    }

    public void setInnkjop_linjeid(int innkjop_linjeid) {
        int OldValue = this.innkjop_linjeid;
        this.innkjop_linjeid = innkjop_linjeid;
        firePropertyChange("innkjop_linjeid", OldValue, innkjop_linjeid);
    }

    public String getInnkjop_vareid() {
        return innkjop_vareid;
    }

    /**
     * innkjop_vareid is a String while the other innkjop_ ids are int, so it starts as null rather
     * than 0.
     */
    public void setInnkjop_vareid(String innkjop_vareid) {
        String OldValue = this.innkjop_vareid;
        this.innkjop_vareid = innkjop_vareid;
        firePropertyChange("innkjop_vareid", OldValue, innkjop_vareid);
    }
}
