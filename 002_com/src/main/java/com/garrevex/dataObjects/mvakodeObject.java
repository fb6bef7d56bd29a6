package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table mvakode, keyed by mvakodeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class mvakodeObject extends GarrevexModel {

    private static final String table = "mvakode";
    private static final String key = "mvakodeid";

    private String dbkey = null;

    private int mvakodeid;
    private String navn;
    private int grlsats;
    private BigDecimal prosent;
    private boolean standard;
    private int utgfirmakontoid;
    private int ingfirmakontoid;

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

    public int getMvakodeid() {
        return mvakodeid;
    }

    public void setMvakodeid(int mvakodeid) {
        int OldValue = this.mvakodeid;
        this.mvakodeid = mvakodeid;
        firePropertyChange("mvakodeid", OldValue, mvakodeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getGrlsats() {
        return grlsats;
    }

    public void setGrlsats(int grlsats) {
        int OldValue = this.grlsats;
        this.grlsats = grlsats;
        firePropertyChange("grlsats", OldValue, grlsats);
    }

    public BigDecimal getProsent() {
        return prosent;
    }

    public void setProsent(BigDecimal prosent) {
        BigDecimal OldValue = this.prosent;
        this.prosent = prosent;
        firePropertyChange("prosent", OldValue, prosent);
    }

    public boolean getStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        boolean OldValue = this.standard;
        this.standard = standard;
        firePropertyChange("standard", OldValue, standard);
    }

    public int getUtgfirmakontoid() {
        return utgfirmakontoid;
    }

    public void setUtgfirmakontoid(int utgfirmakontoid) {
        int OldValue = this.utgfirmakontoid;
        this.utgfirmakontoid = utgfirmakontoid;
        firePropertyChange("utgfirmakontoid", OldValue, utgfirmakontoid);
    }

    public int getIngfirmakontoid() {
        return ingfirmakontoid;
    }

    public void setIngfirmakontoid(int ingfirmakontoid) {
        int OldValue = this.ingfirmakontoid;
        this.ingfirmakontoid = ingfirmakontoid;
        firePropertyChange("ingfirmakontoid", OldValue, ingfirmakontoid);
    }
}
