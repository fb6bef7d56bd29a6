/*
 * Holds one row as a bound bean. Each column setter keeps the old value, stores the new one and
 * fires a property change, so bound views and listeners follow every edit. getTable and getKey
 * give the table and key names to the generic GarrevexModel handling. dbkey is kept apart from the
 * columns, is null until set, and fires no change. The three quantity fields start at zero rather
 * than null.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table batch, keyed by batchid. Each column is a bound property named as the
 * lower-cased column.
 */
public class batchObject extends GarrevexModel {

    /**
     * Returned by getTable, together with key from getKey, to point the generic model code at this
     * table.
     */
    private static final String table = "batch";
    private static final String key = "batchid";

    /**
     * Null until setDbkey is called.
     */
    private String dbkey = null;

    private String batchid;
    private String vareid;
    private int batch_id;
    private String produsentnavn;
    private String varenavn;
    private String batchid2;
    private int produsent;
    private Date utlopsdato;
    private String vare_visual_field;
    /**
     * solgt, kjopt and lager start at zero, so a new object can be compared or summed without a
     * null check. The setters still accept null.
     */
    private BigDecimal solgt = BigDecimal.ZERO;
    private BigDecimal kjopt = BigDecimal.ZERO;
    private boolean utlopt;
    private BigDecimal lager = BigDecimal.ZERO;
    private boolean paa_lager;
    private String produsent_visual_field;
    private String opprinnelsesland_kode;
    private int leverandorid;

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

    public String getBatchid() {
        return batchid;
    }

    public void setBatchid(String batchid) {
        // The old value has to be read before the assignment; read afterwards, the event would
        // report the new value twice.
        String OldValue = this.batchid;
        this.batchid = batchid;
        firePropertyChange("batchid", OldValue, batchid);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public int getBatch_id() {
        return batch_id;
    }

    /**
     * The int old and new values are boxed to Integer for the event.
     */
    public void setBatch_id(int batch_id) {
        int OldValue = this.batch_id;
        this.batch_id = batch_id;
        firePropertyChange("batch_id", OldValue, batch_id);
    }

    public String getProdusentnavn() {
        return produsentnavn;
    }

    public void setProdusentnavn(String produsentnavn) {
        String OldValue = this.produsentnavn;
        this.produsentnavn = produsentnavn;
        firePropertyChange("produsentnavn", OldValue, produsentnavn);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public String getBatchid2() {
        return batchid2;
    }

    public void setBatchid2(String batchid2) {
        String OldValue = this.batchid2;
        this.batchid2 = batchid2;
        firePropertyChange("batchid2", OldValue, batchid2);
    }

    public int getProdusent() {
        return produsent;
    }

    /**
     * Same pattern as setBatch_id: the int values are boxed for the change event.
     */
    public void setProdusent(int produsent) {
        int OldValue = this.produsent;
        this.produsent = produsent;
        firePropertyChange("produsent", OldValue, produsent);
    }

    public Date getUtlopsdato() {
        return utlopsdato;
    }

    /**
     * The Date is stored as the same object passed in, and the event carries that object.
     */
    public void setUtlopsdato(Date utlopsdato) {
        Date OldValue = this.utlopsdato;
        this.utlopsdato = utlopsdato;
        firePropertyChange("utlopsdato", OldValue, utlopsdato);
    }

    public String getVare_visual_field() {
        return vare_visual_field;
    }

    public void setVare_visual_field(String vare_visual_field) {
        String OldValue = this.vare_visual_field;
        this.vare_visual_field = vare_visual_field;
        firePropertyChange("vare_visual_field", OldValue, vare_visual_field);
    }

    public BigDecimal getSolgt() {
        return solgt;
    }

    /**
     * Any BigDecimal is accepted, including null, which replaces the zero default.
     */
    public void setSolgt(BigDecimal solgt) {
        BigDecimal OldValue = this.solgt;
        this.solgt = solgt;
        firePropertyChange("solgt", OldValue, solgt);
    }

    public BigDecimal getKjopt() {
        return kjopt;
    }

    public void setKjopt(BigDecimal kjopt) {
        BigDecimal OldValue = this.kjopt;
        this.kjopt = kjopt;
        firePropertyChange("kjopt", OldValue, kjopt);
    }

    public boolean getUtlopt() {
        return utlopt;
    }

    /**
     * Boolean old and new values are boxed for the change event.
     */
    public void setUtlopt(boolean utlopt) {
        boolean OldValue = this.utlopt;
        this.utlopt = utlopt;
        firePropertyChange("utlopt", OldValue, utlopt);
    }

    public BigDecimal getLager() {
        return lager;
    }

    public void setLager(BigDecimal lager) {
        BigDecimal OldValue = this.lager;
        this.lager = lager;
        firePropertyChange("lager", OldValue, lager);
    }

    public boolean getPaa_lager() {
        return paa_lager;
    }

    /**
     * Same boolean pattern as setUtlopt.
     */
    public void setPaa_lager(boolean paa_lager) {
        boolean OldValue = this.paa_lager;
        this.paa_lager = paa_lager;
        firePropertyChange("paa_lager", OldValue, paa_lager);
    }

    public String getProdusent_visual_field() {
        return produsent_visual_field;
    }

    public void setProdusent_visual_field(String produsent_visual_field) {
        String OldValue = this.produsent_visual_field;
        this.produsent_visual_field = produsent_visual_field;
        firePropertyChange("produsent_visual_field", OldValue, produsent_visual_field);
    }

    public String getOpprinnelsesland_kode() {
        return opprinnelsesland_kode;
    }

    /**
     * Stores the code as given, without checking it.
     */
    public void setOpprinnelsesland_kode(String opprinnelsesland_kode) {
        String OldValue = this.opprinnelsesland_kode;
        this.opprinnelsesland_kode = opprinnelsesland_kode;
        firePropertyChange("opprinnelsesland_kode", OldValue, opprinnelsesland_kode);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    /**
     * Stores the id as given; a change fires an event with the boxed old and new ids.
     */
    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }
}
