/*
 * Holds one ordretype row in memory as int, boolean and text fields behind getters and setters.
 * Each column setter saves the current value, stores the argument, then passes the column name
 * with both values to the inherited firePropertyChange. getTable and getKey give GarrevexModel the
 * fixed table and key-column names, and dbkey is a separate slot changed only by setDbkey, with no
 * event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table ordretype, keyed by ordretypeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class ordretypeObject extends GarrevexModel {

    /**
     * These are fixed names returned by getTable and getKey, identical for every instance.
     */
    private static final String table = "ordretype";
    private static final String key = "ordretypeid";

    /**
     * Starts null and is not kept in step with ordretypeid; setting one never changes the other.
     */
    private String dbkey = null;

    private int ordretypeid;
    /**
     * Boolean fields start false, int fields 0 and navn null until their setters run.
     */
    private boolean kasse;
    private String navn;
    private int neste;
    private boolean synlig;
    private boolean system;
    private boolean utfor;
    /**
     * No rule here links is_group and member_of_group. Each is stored and reported on its own, so
     * any combination can be set.
     */
    private boolean is_group;
    private int member_of_group;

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

    public int getOrdretypeid() {
        return ordretypeid;
    }

    public void setOrdretypeid(int ordretypeid) {
        int OldValue = this.ordretypeid;
        this.ordretypeid = ordretypeid;
        firePropertyChange("ordretypeid", OldValue, ordretypeid);
    }

    /**
     * Boolean properties use get rather than is prefixes, and the fired name stays the bare
     * lower-cased column name, such as "kasse".
     */
    public boolean getKasse() {
        return kasse;
    }

    public void setKasse(boolean kasse) {
        // The flag is captured before overwriting. For example, the first setKasse(true) on a
        // fresh object reports old false, new true.
        boolean OldValue = this.kasse;
        this.kasse = kasse;
        firePropertyChange("kasse", OldValue, kasse);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getNeste() {
        return neste;
    }

    public void setNeste(int neste) {
        // neste is a plain int with no range check, so zero and negative values are stored and
        // reported like any other.
        int OldValue = this.neste;
        this.neste = neste;
        firePropertyChange("neste", OldValue, neste);
    }

    public boolean getSynlig() {
        return synlig;
    }

    public void setSynlig(boolean synlig) {
        boolean OldValue = this.synlig;
        this.synlig = synlig;
        firePropertyChange("synlig", OldValue, synlig);
    }

    public boolean getSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        boolean OldValue = this.system;
        this.system = system;
        firePropertyChange("system", OldValue, system);
    }

    public boolean getUtfor() {
        return utfor;
    }

    public void setUtfor(boolean utfor) {
        boolean OldValue = this.utfor;
        this.utfor = utfor;
        firePropertyChange("utfor", OldValue, utfor);
    }

    public boolean getIs_group() {
        return is_group;
    }

    public void setIs_group(boolean is_group) {
        boolean OldValue = this.is_group;
        this.is_group = is_group;
        firePropertyChange("is_group", OldValue, is_group);
    }

    public int getMember_of_group() {
        return member_of_group;
    }

    public void setMember_of_group(int member_of_group) {
        int OldValue = this.member_of_group;
        this.member_of_group = member_of_group;
        firePropertyChange("member_of_group", OldValue, member_of_group);
    }
}
