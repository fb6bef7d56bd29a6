/*
 * Holds one dagbok_log record in memory and reports each column change through firePropertyChange,
 * which it inherits from GarrevexModel. getTable and getKey pass this class's table name and key
 * column to the base class. dbkey is separate state, written with setDbkey and read with getDbkey,
 * and its setter sends no change notice. Each column setter reads the old value, stores the new
 * one and then notifies, so a listener gets both values while the field already holds the new one.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table dagbok_log, keyed by dagbok_log_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class dagbok_logObject extends GarrevexModel {

    /**
     * Returned by getTable and must match the database table name exactly, because no other line
     * in this class names the table.
     */
    private static final String table = "dagbok_log";
    /**
     * Returned by getKey; it names the column behind the int dagbok_log_id field, so the two must
     * be kept in step if either is renamed.
     */
    private static final String key = "dagbok_log_id";

    /**
     * Null until setDbkey is called, and it is set apart from the column fields because changing
     * it fires no property change.
     */
    private String dbkey = null;

    /**
     * Until a setter runs, the int columns read 0 and the Timestamp and String columns read null.
     */
    private int dagbok_log_id;
    private Timestamp opprettetdato;
    private int aar;
    private String beskrivelse;
    private String kilde;
    private int oppdateringsnr;
    private int ant_records;
    private int ant_bilag;
    private String endretav;
    private Timestamp endretdato;
    private String opprettetav;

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

    public int getDagbok_log_id() {
        return dagbok_log_id;
    }

    public void setDagbok_log_id(int dagbok_log_id) {
        // The old value is read before the assignment so the notice can carry the previous value;
        // reading it afterwards would pass the new value twice.
        int OldValue = this.dagbok_log_id;
        this.dagbok_log_id = dagbok_log_id;
        // The name passed here must equal the lower-cased column name, or listeners that filter on
        // the column will miss this change.
        firePropertyChange("dagbok_log_id", OldValue, dagbok_log_id);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    public void setOpprettetdato(Timestamp opprettetdato) {
        // This setter uses the same read, store, notify order, and null is accepted both as the
        // old value and as the new one.
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public int getAar() {
        return aar;
    }

    public void setAar(int aar) {
        int OldValue = this.aar;
        this.aar = aar;
        firePropertyChange("aar", OldValue, aar);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }

    public String getKilde() {
        return kilde;
    }

    public void setKilde(String kilde) {
        String OldValue = this.kilde;
        this.kilde = kilde;
        firePropertyChange("kilde", OldValue, kilde);
    }

    public int getOppdateringsnr() {
        return oppdateringsnr;
    }

    public void setOppdateringsnr(int oppdateringsnr) {
        int OldValue = this.oppdateringsnr;
        this.oppdateringsnr = oppdateringsnr;
        firePropertyChange("oppdateringsnr", OldValue, oppdateringsnr);
    }

    public int getAnt_records() {
        return ant_records;
    }

    public void setAnt_records(int ant_records) {
        int OldValue = this.ant_records;
        this.ant_records = ant_records;
        firePropertyChange("ant_records", OldValue, ant_records);
    }

    public int getAnt_bilag() {
        return ant_bilag;
    }

    public void setAnt_bilag(int ant_bilag) {
        int OldValue = this.ant_bilag;
        this.ant_bilag = ant_bilag;
        firePropertyChange("ant_bilag", OldValue, ant_bilag);
    }

    public String getEndretav() {
        return endretav;
    }

    public void setEndretav(String endretav) {
        String OldValue = this.endretav;
        this.endretav = endretav;
        firePropertyChange("endretav", OldValue, endretav);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        // endretdato is set independently of opprettetdato, so no order between the two timestamps
        // is kept here.
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }
}
