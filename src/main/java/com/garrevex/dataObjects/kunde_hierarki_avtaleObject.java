/*
 * Holds one kunde_hierarki_avtale row. The fixed table and key names and an unbound dbkey serve
 * GarrevexModel. Nine column fields of int, String, Date and Timestamp type each sit behind a
 * setter that announces its change through firePropertyChange, using the column name as the
 * property name. The int key and nivaa start at 0 and the object fields start at null.
 * kunde_hierarki_gruppe_id has the same name and String type as the key of
 * kunde_hierarki_gruppeObject.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table kunde_hierarki_avtale, keyed by kunde_hierarki_avtale_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class kunde_hierarki_avtaleObject extends GarrevexModel {

    private static final String table = "kunde_hierarki_avtale";
    private static final String key = "kunde_hierarki_avtale_id";

    /**
     * Written only by setDbkey, which, unlike the column setters, fires no event; it is null until
     * set.
     */
    private String dbkey = null;

    private int kunde_hierarki_avtale_id;
    private String kunde_hierarki_gruppe_id;
    private int nivaa;
    /**
     * gyldig_fra and gyldig_til are java.util.Date while opprettetdato is java.sql.Timestamp, so
     * the validity dates and the creation time are read and written with different types.
     */
    private Date gyldig_fra;
    private Date gyldig_til;
    private String navn;
    private String notat;
    private String opprettetav;
    private Timestamp opprettetdato;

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

    public int getKunde_hierarki_avtale_id() {
        return kunde_hierarki_avtale_id;
    }

    public void setKunde_hierarki_avtale_id(int kunde_hierarki_avtale_id) {
        // The previous key is captured first, then replaced, then both go to firePropertyChange;
        // the same read, assign, fire order holds in every setter here.
        int OldValue = this.kunde_hierarki_avtale_id;
        this.kunde_hierarki_avtale_id = kunde_hierarki_avtale_id;
        firePropertyChange("kunde_hierarki_avtale_id", OldValue, kunde_hierarki_avtale_id);
    }

    public String getKunde_hierarki_gruppe_id() {
        return kunde_hierarki_gruppe_id;
    }

    public void setKunde_hierarki_gruppe_id(String kunde_hierarki_gruppe_id) {
        String OldValue = this.kunde_hierarki_gruppe_id;
        this.kunde_hierarki_gruppe_id = kunde_hierarki_gruppe_id;
        firePropertyChange("kunde_hierarki_gruppe_id", OldValue, kunde_hierarki_gruppe_id);
    }

    public int getNivaa() {
        return nivaa;
    }

    public void setNivaa(int nivaa) {
        int OldValue = this.nivaa;
        this.nivaa = nivaa;
        firePropertyChange("nivaa", OldValue, nivaa);
    }

    public Date getGyldig_fra() {
        return gyldig_fra;
    }

    public void setGyldig_fra(Date gyldig_fra) {
        // The Date is kept as the very object passed in, so a later change made to it through the
        // caller's reference bypasses this setter and fires no event.
        Date OldValue = this.gyldig_fra;
        this.gyldig_fra = gyldig_fra;
        firePropertyChange("gyldig_fra", OldValue, gyldig_fra);
    }

    public Date getGyldig_til() {
        return gyldig_til;
    }

    public void setGyldig_til(Date gyldig_til) {
        Date OldValue = this.gyldig_til;
        this.gyldig_til = gyldig_til;
        firePropertyChange("gyldig_til", OldValue, gyldig_til);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getNotat() {
        return notat;
    }

    public void setNotat(String notat) {
        String OldValue = this.notat;
        this.notat = notat;
        firePropertyChange("notat", OldValue, notat);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }
}
