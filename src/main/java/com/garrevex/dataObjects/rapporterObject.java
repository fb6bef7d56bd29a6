/*
 * Holds one rapporter row in memory. Each column setter reads the current field, writes the
 * argument, and then passes the property name with the old and new value to firePropertyChange,
 * which is inherited from GarrevexModel. getTable and getKey give that base class the fixed table
 * and key column names. The String, boolean and byte array fields start as null or false. dbkey is
 * kept apart from the columns and changes without any event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table rapporter, keyed by rapporterid. Each column is a bound property named as the
 * lower-cased column.
 */
public class rapporterObject extends GarrevexModel {

    /**
     * Private and static, so every instance returns the same name from getTable.
     */
    private static final String table = "rapporter";
    /**
     * Names the key column. The matching rapporterid property holds that key as a String, so it
     * starts as null rather than 0.
     */
    private static final String key = "rapporterid";

    /**
     * Starts as null on a new object. It is read and written only by the getDbkey and setDbkey
     * overrides and is not part of the bound columns.
     */
    private String dbkey = null;

    private String rapporterid;
    private String xml;
    private String filpath;
    private String navn;
    private String type;
    private String defaultwhere;
    private String reportsql;
    private String felter;
    private String menyid;
    private String subreport;
    private String tabell;
    /**
     * The four booleans start as false. Listeners receive this one under the name issuberport,
     * exactly as written in its setter.
     */
    private boolean issuberport;
    private boolean kilde;
    private boolean synlig;
    private boolean system;
    /**
     * Keeps the array reference passed to setFil rather than a copy of it.
     */
    private byte[] fil;
    private String datakilde_xml;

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
        // Plain assignment: unlike each column setter it fires no event, so listeners never learn
        // of a dbkey change.
        this.dbkey = dbkey;
    }

    public String getRapporterid() {
        return rapporterid;
    }

    public void setRapporterid(String rapporterid) {
        // Read before the write so the event can carry both values; on a fresh object,
        // setRapporterid with any id reports null as the old value. Every setter in this class
        // follows these three steps in this order.
        String OldValue = this.rapporterid;
        this.rapporterid = rapporterid;
        firePropertyChange("rapporterid", OldValue, rapporterid);
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        String OldValue = this.xml;
        this.xml = xml;
        firePropertyChange("xml", OldValue, xml);
    }

    public String getFilpath() {
        return filpath;
    }

    public void setFilpath(String filpath) {
        String OldValue = this.filpath;
        this.filpath = filpath;
        firePropertyChange("filpath", OldValue, filpath);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public String getDefaultwhere() {
        return defaultwhere;
    }

    public void setDefaultwhere(String defaultwhere) {
        String OldValue = this.defaultwhere;
        this.defaultwhere = defaultwhere;
        firePropertyChange("defaultwhere", OldValue, defaultwhere);
    }

    public String getReportsql() {
        return reportsql;
    }

    public void setReportsql(String reportsql) {
        String OldValue = this.reportsql;
        this.reportsql = reportsql;
        firePropertyChange("reportsql", OldValue, reportsql);
    }

    public String getFelter() {
        return felter;
    }

    public void setFelter(String felter) {
        String OldValue = this.felter;
        this.felter = felter;
        firePropertyChange("felter", OldValue, felter);
    }

    public String getMenyid() {
        return menyid;
    }

    public void setMenyid(String menyid) {
        String OldValue = this.menyid;
        this.menyid = menyid;
        firePropertyChange("menyid", OldValue, menyid);
    }

    public String getSubreport() {
        return subreport;
    }

    public void setSubreport(String subreport) {
        String OldValue = this.subreport;
        this.subreport = subreport;
        firePropertyChange("subreport", OldValue, subreport);
    }

    public String getTabell() {
        return tabell;
    }

    public void setTabell(String tabell) {
        String OldValue = this.tabell;
        this.tabell = tabell;
        firePropertyChange("tabell", OldValue, tabell);
    }

    public boolean getIssuberport() {
        return issuberport;
    }

    public void setIssuberport(boolean issuberport) {
        boolean OldValue = this.issuberport;
        this.issuberport = issuberport;
        // For example, on a fresh object setIssuberport(true) passes false as old and true as new.
        firePropertyChange("issuberport", OldValue, issuberport);
    }

    public boolean getKilde() {
        return kilde;
    }

    public void setKilde(boolean kilde) {
        boolean OldValue = this.kilde;
        this.kilde = kilde;
        firePropertyChange("kilde", OldValue, kilde);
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

    public byte[] getFil() {
        return fil;
    }

    public void setFil(byte[] fil) {
        byte[] OldValue = this.fil;
        // Because only the reference is stored, editing the array later, through getFil or through
        // the caller's own reference, changes this object's data without any event.
        this.fil = fil;
        firePropertyChange("fil", OldValue, fil);
    }

    public String getDatakilde_xml() {
        return datakilde_xml;
    }

    public void setDatakilde_xml(String datakilde_xml) {
        String OldValue = this.datakilde_xml;
        // datakilde_xml is a String like xml, and the two are stored and reported independently of
        // each other.
        this.datakilde_xml = datakilde_xml;
        firePropertyChange("datakilde_xml", OldValue, datakilde_xml);
    }
}
