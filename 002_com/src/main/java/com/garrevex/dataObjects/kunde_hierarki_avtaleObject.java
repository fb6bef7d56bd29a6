package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table kunde_hierarki_avtale, keyed by kunde_hierarki_avtale_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class kunde_hierarki_avtaleObject extends GarrevexModel {

    private static final String table = "kunde_hierarki_avtale";
    private static final String key = "kunde_hierarki_avtale_id";

    private String dbkey = null;

    private int kunde_hierarki_avtale_id;
    private String kunde_hierarki_gruppe_id;
    private String nivaa;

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

    public String getNivaa() {
        return nivaa;
    }

    public void setNivaa(String nivaa) {
        String OldValue = this.nivaa;
        this.nivaa = nivaa;
        firePropertyChange("nivaa", OldValue, nivaa);
    }
}
