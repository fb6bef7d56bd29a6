/*
 * Holds one sertifisering_periode row as a mutable bean. Its setters store each value and then
 * pass the column name, old value and new value to the inherited firePropertyChange. getTable and
 * getKey return fixed names, and dbkey is set separately.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table sertifisering_periode, keyed by sertifisering_periode_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class sertifisering_periodeObject extends GarrevexModel {

    private static final String table = "sertifisering_periode";
    private static final String key = "sertifisering_periode_id";

    /**
     * Starts null and changes only via setDbkey, which fires no event.
     */
    private String dbkey = null;

    private int sertifisering_periode_id;
    /**
     * Holds an int under the same name as sertifiseringObject's key column; the class stores it
     * without looking up or checking that row.
     */
    private int sertifisering_id;
    /**
     * Starts at BigDecimal.ZERO; nothing here relates it to the prosent column of
     * sertifiseringObject.
     */
    private BigDecimal prosent = BigDecimal.ZERO;
    private Date dato_fra;
    private Date dato_til;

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

    public int getSertifisering_periode_id() {
        return sertifisering_periode_id;
    }

    public void setSertifisering_periode_id(int sertifisering_periode_id) {
        int OldValue = this.sertifisering_periode_id;
        this.sertifisering_periode_id = sertifisering_periode_id;
        firePropertyChange("sertifisering_periode_id", OldValue, sertifisering_periode_id);
    }

    public int getSertifisering_id() {
        return sertifisering_id;
    }

    public void setSertifisering_id(int sertifisering_id) {
        int OldValue = this.sertifisering_id;
        this.sertifisering_id = sertifisering_id;
        firePropertyChange("sertifisering_id", OldValue, sertifisering_id);
    }

    public BigDecimal getProsent() {
        return prosent;
    }

    public void setProsent(BigDecimal prosent) {
        BigDecimal OldValue = this.prosent;
        this.prosent = prosent;
        firePropertyChange("prosent", OldValue, prosent);
    }

    public Date getDato_fra() {
        return dato_fra;
    }

    public void setDato_fra(Date dato_fra) {
        Date OldValue = this.dato_fra;
        this.dato_fra = dato_fra;
        firePropertyChange("dato_fra", OldValue, dato_fra);
    }

    public Date getDato_til() {
        return dato_til;
    }

    /**
     * Stores the given Date reference with no check against dato_fra.
     */
    public void setDato_til(Date dato_til) {
        Date OldValue = this.dato_til;
        this.dato_til = dato_til;
        firePropertyChange("dato_til", OldValue, dato_til);
    }
}
