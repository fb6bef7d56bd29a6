/*
 * Keeps one abogruppe row in memory: getTable and getKey return fixed names, dbkey holds a string
 * key per instance, and each column has a getter and a setter. Setters save the old value, assign
 * the argument, then call the inherited firePropertyChange with the field name, old and new value;
 * none checks or converts its input.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table abogruppe, keyed by abogruppeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class abogruppeObject extends GarrevexModel {

    private static final String table = "abogruppe";
    private static final String key = "abogruppeid";

    /**
     * Null until setDbkey is called; setDbkey fires no property change, so this key can change
     * without notice to anything watching the columns.
     */
    private String dbkey = null;

    private int abogruppeid;
    private String navn;
    /**
     * Plain int with no range kept here; negative or zero values are stored as given.
     */
    private int lopedager;
    private String fritextlinje;
    private boolean useperiodelinje;
    private String periodetext;
    private String projlastmonth;
    private String ref3group;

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

    public int getAbogruppeid() {
        return abogruppeid;
    }

    public void setAbogruppeid(int abogruppeid) {
        // Read before assigning, or old and new would match. Example: with abogruppeid 3,
        // setAbogruppeid(8) fires ("abogruppeid", 3, 8).
        int OldValue = this.abogruppeid;
        this.abogruppeid = abogruppeid;
        firePropertyChange("abogruppeid", OldValue, abogruppeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getLopedager() {
        return lopedager;
    }

    public void setLopedager(int lopedager) {
        int OldValue = this.lopedager;
        this.lopedager = lopedager;
        firePropertyChange("lopedager", OldValue, lopedager);
    }

    public String getFritextlinje() {
        return fritextlinje;
    }

    public void setFritextlinje(String fritextlinje) {
        String OldValue = this.fritextlinje;
        this.fritextlinje = fritextlinje;
        firePropertyChange("fritextlinje", OldValue, fritextlinje);
    }

    public boolean getUseperiodelinje() {
        return useperiodelinje;
    }

    public void setUseperiodelinje(boolean useperiodelinje) {
        boolean OldValue = this.useperiodelinje;
        this.useperiodelinje = useperiodelinje;
        firePropertyChange("useperiodelinje", OldValue, useperiodelinje);
    }

    public String getPeriodetext() {
        return periodetext;
    }

    public void setPeriodetext(String periodetext) {
        String OldValue = this.periodetext;
        this.periodetext = periodetext;
        firePropertyChange("periodetext", OldValue, periodetext);
    }

    public String getProjlastmonth() {
        return projlastmonth;
    }

    public void setProjlastmonth(String projlastmonth) {
        String OldValue = this.projlastmonth;
        this.projlastmonth = projlastmonth;
        firePropertyChange("projlastmonth", OldValue, projlastmonth);
    }

    public String getRef3group() {
        return ref3group;
    }

    public void setRef3group(String ref3group) {
        // Null is accepted and stored, and the old value passed on may also be null, since all
        // String fields start null.
        String OldValue = this.ref3group;
        this.ref3group = ref3group;
        firePropertyChange("ref3group", OldValue, ref3group);
    }
}
