/*
 * Holds one ocr_trans_regel row in memory as private fields, each behind a getter and a setter.
 * Every column setter first saves the current value, then stores the argument, then passes the
 * column name with the old and new values to the inherited firePropertyChange. getTable and getKey
 * give GarrevexModel the fixed table name and key-column name. dbkey is a separate text slot that
 * no column setter touches.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table ocr_trans_regel, keyed by ocr_trans_regel_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class ocr_trans_regelObject extends GarrevexModel {

    /**
     * These are fixed names returned by getTable and getKey. They name the table and its key
     * column, not any row value, and are the same for every instance.
     */
    private static final String table = "ocr_trans_regel";
    private static final String key = "ocr_trans_regel_id";

    /**
     * Starts null and changes only through setDbkey, which fires no property change.
     * setOcr_trans_regel_id does not update it, so the two can disagree until both are set.
     */
    private String dbkey = null;

    /**
     * Until a setter runs, int fields hold 0 and String fields hold null, so a fresh object reads
     * as a row of zeros and nulls.
     */
    private int ocr_trans_regel_id;
    private int hovedbokskonto;
    private int reskontronr;
    private int ocr_regel_type;
    private int leverandorid;
    private int gebyrkonto;
    private String navn;
    private String bankkonto;
    private String inneholder_text;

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

    public int getOcr_trans_regel_id() {
        return ocr_trans_regel_id;
    }

    public void setOcr_trans_regel_id(int ocr_trans_regel_id) {
        // The old value must be read before the assignment. For example, an id moving from 0 to 12
        // is reported as old 0, new 12, whereas reading it afterwards would report 12 twice.
        int OldValue = this.ocr_trans_regel_id;
        this.ocr_trans_regel_id = ocr_trans_regel_id;
        // This string must stay equal to the lower-cased column name given in the class comment;
        // renaming the field without changing it leaves the event under the old name.
        firePropertyChange("ocr_trans_regel_id", OldValue, ocr_trans_regel_id);
    }

    public int getHovedbokskonto() {
        return hovedbokskonto;
    }

    public void setHovedbokskonto(int hovedbokskonto) {
        int OldValue = this.hovedbokskonto;
        this.hovedbokskonto = hovedbokskonto;
        firePropertyChange("hovedbokskonto", OldValue, hovedbokskonto);
    }

    public int getReskontronr() {
        return reskontronr;
    }

    public void setReskontronr(int reskontronr) {
        int OldValue = this.reskontronr;
        this.reskontronr = reskontronr;
        firePropertyChange("reskontronr", OldValue, reskontronr);
    }

    public int getOcr_regel_type() {
        return ocr_regel_type;
    }

    public void setOcr_regel_type(int ocr_regel_type) {
        int OldValue = this.ocr_regel_type;
        this.ocr_regel_type = ocr_regel_type;
        firePropertyChange("ocr_regel_type", OldValue, ocr_regel_type);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public int getGebyrkonto() {
        return gebyrkonto;
    }

    public void setGebyrkonto(int gebyrkonto) {
        int OldValue = this.gebyrkonto;
        this.gebyrkonto = gebyrkonto;
        firePropertyChange("gebyrkonto", OldValue, gebyrkonto);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        // Null is accepted and stored as is, and nothing here trims or checks the text. On the
        // first set of a fresh object the reported old value is null.
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getBankkonto() {
        return bankkonto;
    }

    public void setBankkonto(String bankkonto) {
        String OldValue = this.bankkonto;
        this.bankkonto = bankkonto;
        firePropertyChange("bankkonto", OldValue, bankkonto);
    }

    public String getInneholder_text() {
        return inneholder_text;
    }

    public void setInneholder_text(String inneholder_text) {
        String OldValue = this.inneholder_text;
        this.inneholder_text = inneholder_text;
        firePropertyChange("inneholder_text", OldValue, inneholder_text);
    }
}
