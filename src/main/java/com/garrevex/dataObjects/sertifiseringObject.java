/*
 * Holds one sertifisering row as a mutable bean: getTable and getKey return fixed names, and dbkey
 * is a separately set String. Each column setter stores the value and then calls the inherited
 * firePropertyChange with the column name, the old value and the new one. Nothing here validates
 * values or touches the database.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table sertifisering, keyed by sertifisering_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class sertifiseringObject extends GarrevexModel {

    private static final String table = "sertifisering";
    /**
     * Names the key column; its value is the int field sertifisering_id, not the String column id.
     */
    private static final String key = "sertifisering_id";

    /**
     * Starts null; only setDbkey changes it, and that change fires no event.
     */
    private String dbkey = null;

    private int sertifisering_id;
    private String navn;
    private boolean pefc;
    private String type;
    private boolean passiv;
    private Date dato_fra;
    private Date dato_til;
    private String beskrivelse;
    /**
     * A String column apart from the int key sertifisering_id; setting one never changes the
     * other.
     */
    private String id;
    /**
     * Starts at BigDecimal.ZERO so a new object reports zero, though setProsent also accepts null.
     */
    private BigDecimal prosent = BigDecimal.ZERO;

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

    public int getSertifisering_id() {
        return sertifisering_id;
    }

    public void setSertifisering_id(int sertifisering_id) {
        int OldValue = this.sertifisering_id;
        this.sertifisering_id = sertifisering_id;
        firePropertyChange("sertifisering_id", OldValue, sertifisering_id);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public boolean getPefc() {
        return pefc;
    }

    public void setPefc(boolean pefc) {
        boolean OldValue = this.pefc;
        this.pefc = pefc;
        firePropertyChange("pefc", OldValue, pefc);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public boolean getPassiv() {
        return passiv;
    }

    /**
     * passiv is stored as given; nothing here clears or sets it from dato_fra or dato_til.
     */
    public void setPassiv(boolean passiv) {
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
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
     * Stored without comparison to dato_fra, so a range ending before it starts is accepted.
     */
    public void setDato_til(Date dato_til) {
        Date OldValue = this.dato_til;
        this.dato_til = dato_til;
        firePropertyChange("dato_til", OldValue, dato_til);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        String OldValue = this.id;
        this.id = id;
        firePropertyChange("id", OldValue, id);
    }

    public BigDecimal getProsent() {
        return prosent;
    }

    public void setProsent(BigDecimal prosent) {
        BigDecimal OldValue = this.prosent;
        this.prosent = prosent;
        firePropertyChange("prosent", OldValue, prosent);
    }
}
