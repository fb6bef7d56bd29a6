/*
 * Holds one wf_att_user_data row under an int key. Its columns are the BigDecimals belop and
 * mengde, both starting at ZERO, the ints kontoid, mvakodeid, lock_type and wf_att_user_result_id,
 * the boolean periodiseres, and nine String columns such as prosjektid, avdelingid and
 * bilagstekst. getTable and getKey return fixed names. Each setter saves the old value, assigns,
 * then calls the inherited firePropertyChange with the column name and both values. dbkey is
 * stored apart with no event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table wf_att_user_data, keyed by wf_att_user_data_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_att_user_dataObject extends GarrevexModel {

    private static final String table = "wf_att_user_data";
    private static final String key = "wf_att_user_data_id";

    private String dbkey = null;

    private int wf_att_user_data_id;
    /**
     * Starts at ZERO so a new row reports 0 rather than null. No scale or rounding is applied, so
     * values such as 10 and 10.00 are kept with their own scale.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    /**
     * The int id columns start at 0, so an unset id reads as 0, while the String id columns start
     * null.
     */
    private int kontoid;
    private String prosjektid;
    private int mvakodeid;
    private String avdelingid;
    private String avsnittid;
    private String aktivitetid;
    /**
     * dimensjon1id and dimensjon2id are independent Strings; neither setter touches the other.
     */
    private String dimensjon1id;
    private String dimensjon2id;
    private String anleggsmiddelid;
    /**
     * Also a column of wf_att_userObject; each row class keeps its own copy, and nothing here
     * keeps them in step.
     */
    private String selgerid;
    /**
     * Free text, null until set, stored without trimming or length check.
     */
    private String bilagstekst;
    /**
     * Same ZERO default as belop; setMengde accepts null without a check, after which getMengde
     * returns null.
     */
    private BigDecimal mengde = BigDecimal.ZERO;
    /**
     * Starts false and is read through getPeriodiseres.
     */
    private boolean periodiseres;
    /**
     * Any int is accepted; no set of lock values is enforced here.
     */
    private int lock_type;
    /**
     * Plain int, 0 until set; nothing here checks it against another table.
     */
    private int wf_att_user_result_id;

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

    public int getWf_att_user_data_id() {
        return wf_att_user_data_id;
    }

    public void setWf_att_user_data_id(int wf_att_user_data_id) {
        int OldValue = this.wf_att_user_data_id;
        this.wf_att_user_data_id = wf_att_user_data_id;
        // Fired under the same name that getKey returns.
        firePropertyChange("wf_att_user_data_id", OldValue, wf_att_user_data_id);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        // Read before the assignment, so when a fresh row gets 150.00 the event carries old 0 and
        // new 150.00.
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public int getKontoid() {
        return kontoid;
    }

    public void setKontoid(int kontoid) {
        int OldValue = this.kontoid;
        this.kontoid = kontoid;
        firePropertyChange("kontoid", OldValue, kontoid);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public int getMvakodeid() {
        return mvakodeid;
    }

    public void setMvakodeid(int mvakodeid) {
        int OldValue = this.mvakodeid;
        this.mvakodeid = mvakodeid;
        firePropertyChange("mvakodeid", OldValue, mvakodeid);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public String getAvsnittid() {
        return avsnittid;
    }

    public void setAvsnittid(String avsnittid) {
        String OldValue = this.avsnittid;
        this.avsnittid = avsnittid;
        firePropertyChange("avsnittid", OldValue, avsnittid);
    }

    public String getAktivitetid() {
        return aktivitetid;
    }

    public void setAktivitetid(String aktivitetid) {
        String OldValue = this.aktivitetid;
        this.aktivitetid = aktivitetid;
        firePropertyChange("aktivitetid", OldValue, aktivitetid);
    }

    public String getDimensjon1id() {
        return dimensjon1id;
    }

    public void setDimensjon1id(String dimensjon1id) {
        String OldValue = this.dimensjon1id;
        this.dimensjon1id = dimensjon1id;
        firePropertyChange("dimensjon1id", OldValue, dimensjon1id);
    }

    public String getDimensjon2id() {
        return dimensjon2id;
    }

    public void setDimensjon2id(String dimensjon2id) {
        String OldValue = this.dimensjon2id;
        this.dimensjon2id = dimensjon2id;
        firePropertyChange("dimensjon2id", OldValue, dimensjon2id);
    }

    public String getAnleggsmiddelid() {
        return anleggsmiddelid;
    }

    public void setAnleggsmiddelid(String anleggsmiddelid) {
        String OldValue = this.anleggsmiddelid;
        this.anleggsmiddelid = anleggsmiddelid;
        firePropertyChange("anleggsmiddelid", OldValue, anleggsmiddelid);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public String getBilagstekst() {
        return bilagstekst;
    }

    public void setBilagstekst(String bilagstekst) {
        String OldValue = this.bilagstekst;
        this.bilagstekst = bilagstekst;
        firePropertyChange("bilagstekst", OldValue, bilagstekst);
    }

    public BigDecimal getMengde() {
        return mengde;
    }

    public void setMengde(BigDecimal mengde) {
        BigDecimal OldValue = this.mengde;
        this.mengde = mengde;
        firePropertyChange("mengde", OldValue, mengde);
    }

    public boolean getPeriodiseres() {
        return periodiseres;
    }

    public void setPeriodiseres(boolean periodiseres) {
        // Both flags are passed, for example old false and new true.
        boolean OldValue = this.periodiseres;
        this.periodiseres = periodiseres;
        firePropertyChange("periodiseres", OldValue, periodiseres);
    }

    public int getLock_type() {
        return lock_type;
    }

    public void setLock_type(int lock_type) {
        int OldValue = this.lock_type;
        this.lock_type = lock_type;
        firePropertyChange("lock_type", OldValue, lock_type);
    }

    public int getWf_att_user_result_id() {
        return wf_att_user_result_id;
    }

    public void setWf_att_user_result_id(int wf_att_user_result_id) {
        int OldValue = this.wf_att_user_result_id;
        this.wf_att_user_result_id = wf_att_user_result_id;
        firePropertyChange("wf_att_user_result_id", OldValue, wf_att_user_result_id);
    }
}
