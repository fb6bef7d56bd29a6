/*
 * Holds one prisendring row: getTable and getKey return the class's fixed names, dbkey holds a
 * per-instance key value, and each column has a getter and a setter that reports old and new
 * values under the column's name through firePropertyChange. The fields are independent, since no
 * setter reads or checks any other field, so fra_dato and til_dato can be set in any order.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;

/**
 * One row of the table prisendring, keyed by prisendringid. Each column is a bound property named as the
 * lower-cased column.
 */
public class prisendringObject extends GarrevexModel {

    private static final String table = "prisendring";
    private static final String key = "prisendringid";

    private String dbkey = null;

    private int prisendringid;
    private String navn;
    /**
     * The two boolean columns start false, and their getters use get rather than is.
     */
    private boolean kampanje;
    private int fastprisavtaleid;
    private String beskrivelse;
    private boolean aktiv;
    /**
     * Both dates start null; the getters return the stored Date objects themselves, so changing
     * one in place skips the setter and its event.
     */
    private Date fra_dato;
    private Date til_dato;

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
        // Stored without a property event, so listeners on the column properties are not told when
        // the key value changes.
        this.dbkey = dbkey;
    }

    public int getPrisendringid() {
        return prisendringid;
    }

    public void setPrisendringid(int prisendringid) {
        // The old value is read first so the event can report the change; for example, setting 4
        // over 7 fires with old 7 and new 4.
        int OldValue = this.prisendringid;
        this.prisendringid = prisendringid;
        firePropertyChange("prisendringid", OldValue, prisendringid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public boolean getKampanje() {
        return kampanje;
    }

    public void setKampanje(boolean kampanje) {
        boolean OldValue = this.kampanje;
        this.kampanje = kampanje;
        firePropertyChange("kampanje", OldValue, kampanje);
    }

    public int getFastprisavtaleid() {
        return fastprisavtaleid;
    }

    public void setFastprisavtaleid(int fastprisavtaleid) {
        int OldValue = this.fastprisavtaleid;
        this.fastprisavtaleid = fastprisavtaleid;
        firePropertyChange("fastprisavtaleid", OldValue, fastprisavtaleid);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }

    public boolean getAktiv() {
        return aktiv;
    }

    public void setAktiv(boolean aktiv) {
        boolean OldValue = this.aktiv;
        this.aktiv = aktiv;
        firePropertyChange("aktiv", OldValue, aktiv);
    }

    public Date getFra_dato() {
        return fra_dato;
    }

    public void setFra_dato(Date fra_dato) {
        Date OldValue = this.fra_dato;
        this.fra_dato = fra_dato;
        firePropertyChange("fra_dato", OldValue, fra_dato);
    }

    public Date getTil_dato() {
        return til_dato;
    }

    public void setTil_dato(Date til_dato) {
        Date OldValue = this.til_dato;
        this.til_dato = til_dato;
        firePropertyChange("til_dato", OldValue, til_dato);
    }
}
