/*
 * Holds one dimensjon1 record and reports each column change through the inherited
 * firePropertyChange. Each setter saves the old value, assigns the new one and then notifies, so
 * listeners get both values. getTable and getKey give the base class the table name and the key
 * column. dbkey is kept on its own and changes without a notice.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table dimensjon1, keyed by dimensjon1id. Each column is a bound property named as the
 * lower-cased column.
 */
public class dimensjon1Object extends GarrevexModel {

    private static final String table = "dimensjon1";
    /**
     * The key column dimensjon1id is held as a String here, while the other record classes in this
     * package use int keys.
     */
    private static final String key = "dimensjon1id";

    /**
     * Null until setDbkey is called, and setting it does not fire a property change.
     */
    private String dbkey = null;

    /**
     * Every column except passiv is a String and reads null until set, while passiv reads false.
     */
    private String dimensjon1id;
    private String navn;
    private String adresse1;
    private String adresse2;
    private String postnrid;
    private String poststed;
    private String telefon;
    private String telefax;
    private boolean passiv;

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

    public String getDimensjon1id() {
        return dimensjon1id;
    }

    public void setDimensjon1id(String dimensjon1id) {
        // Because the key is a String, both the old value and the new value may be null in this
        // notice.
        String OldValue = this.dimensjon1id;
        this.dimensjon1id = dimensjon1id;
        firePropertyChange("dimensjon1id", OldValue, dimensjon1id);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        String OldValue = this.adresse1;
        this.adresse1 = adresse1;
        firePropertyChange("adresse1", OldValue, adresse1);
    }

    public String getAdresse2() {
        return adresse2;
    }

    public void setAdresse2(String adresse2) {
        String OldValue = this.adresse2;
        this.adresse2 = adresse2;
        firePropertyChange("adresse2", OldValue, adresse2);
    }

    public String getPostnrid() {
        return postnrid;
    }

    public void setPostnrid(String postnrid) {
        String OldValue = this.postnrid;
        this.postnrid = postnrid;
        firePropertyChange("postnrid", OldValue, postnrid);
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        String OldValue = this.poststed;
        this.poststed = poststed;
        firePropertyChange("poststed", OldValue, poststed);
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        String OldValue = this.telefon;
        this.telefon = telefon;
        firePropertyChange("telefon", OldValue, telefon);
    }

    public String getTelefax() {
        return telefax;
    }

    public void setTelefax(String telefax) {
        String OldValue = this.telefax;
        this.telefax = telefax;
        firePropertyChange("telefax", OldValue, telefax);
    }

    public boolean getPassiv() {
        return passiv;
    }

    public void setPassiv(boolean passiv) {
        // This setter follows the same order: the old flag is read, the new one is stored, and
        // then the change is reported under the name passiv.
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
    }
}
