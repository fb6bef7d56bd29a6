/*
 * Holds one kunde_hierarki_avtale_type row: a String key, two int account columns and the String
 * columns fas and navn. Each setter captures the previous value, stores the new one and passes
 * both to firePropertyChange under the column's name. getTable, getKey and the dbkey pair give
 * GarrevexModel the table, the key column and a separate key slot.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table kunde_hierarki_avtale_type, keyed by kunde_hierarki_avtale_type_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class kunde_hierarki_avtale_typeObject extends GarrevexModel {

    private static final String table = "kunde_hierarki_avtale_type";
    private static final String key = "kunde_hierarki_avtale_type_id";

    /**
     * Null at first and set silently, outside the change events the column setters fire.
     */
    private String dbkey = null;

    private String kunde_hierarki_avtale_type_id;
    /**
     * Both account columns are primitive ints, so an unset row reads 0 for each and cannot hold
     * null.
     */
    private int avregning_konto;
    private int avregning_motkonto;
    private String fas;
    private String navn;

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

    public String getKunde_hierarki_avtale_type_id() {
        return kunde_hierarki_avtale_type_id;
    }

    public void setKunde_hierarki_avtale_type_id(String kunde_hierarki_avtale_type_id) {
        // The key is a String and is stored as given, whether null, empty or text.
        String OldValue = this.kunde_hierarki_avtale_type_id;
        this.kunde_hierarki_avtale_type_id = kunde_hierarki_avtale_type_id;
        firePropertyChange("kunde_hierarki_avtale_type_id", OldValue, kunde_hierarki_avtale_type_id);
    }

    public int getAvregning_konto() {
        return avregning_konto;
    }

    public void setAvregning_konto(int avregning_konto) {
        int OldValue = this.avregning_konto;
        this.avregning_konto = avregning_konto;
        firePropertyChange("avregning_konto", OldValue, avregning_konto);
    }

    public int getAvregning_motkonto() {
        return avregning_motkonto;
    }

    public void setAvregning_motkonto(int avregning_motkonto) {
        int OldValue = this.avregning_motkonto;
        this.avregning_motkonto = avregning_motkonto;
        firePropertyChange("avregning_motkonto", OldValue, avregning_motkonto);
    }

    public String getFas() {
        return fas;
    }

    public void setFas(String fas) {
        String OldValue = this.fas;
        this.fas = fas;
        firePropertyChange("fas", OldValue, fas);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }
}
