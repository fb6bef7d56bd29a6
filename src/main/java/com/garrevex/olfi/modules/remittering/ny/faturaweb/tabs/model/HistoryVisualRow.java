/*
 * Mutable bean holding one history entry for display: a timestamp, four string fields and an
 * integer index, each with a plain getter and setter. No setter validates its input, so any
 * reference field may be null.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model;

import java.sql.Timestamp;

public class HistoryVisualRow {
    private Timestamp time;
    private String brukerid;
    private String brukernavn;
    private String hendelse;
    private String aarsak;
    /**
     * This defaults to 0 until set and is stored as given, with no range check.
     */
    private int index;

    public Timestamp getTime() {
        return time;
    }

    public void setTime(Timestamp time) {
        this.time = time;
    }

    public String getBrukerid() {
        return brukerid;
    }

    public void setBrukerid(String brukerid) {
        this.brukerid = brukerid;
    }

    public String getBrukernavn() {
        return brukernavn;
    }

    public void setBrukernavn(String brukernavn) {
        this.brukernavn = brukernavn;
    }

    public String getHendelse() {
        return hendelse;
    }

    public void setHendelse(String hendelse) {
        this.hendelse = hendelse;
    }

    public String getAarsak() {
        return aarsak;
    }

    public void setAarsak(String aarsak) {
        this.aarsak = aarsak;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
