/*
 * Holds one valuta row, keyed by the text column valutaid, as thirteen bound properties of text,
 * int, BigDecimal, boolean and Date type. Each setter writes the field and fires a change named
 * after it. GarrevexModel.calculateHash reads the same fields by reflection and compares the
 * result against the hash taken when the row was read.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table valuta, keyed by valutaid. Each column is a bound property named as the
 * lower-cased column.
 */
public class valutaObject extends GarrevexModel {

    private static final String table = "valuta";
    private static final String key = "valutaid";

    /**
     * Not hashed, because calculateHash skips any field named dbkey. The key column valutaid
     * itself is hashed like any other column.
     */
    private String dbkey = null;

    private String valutaid;
    /**
     * Hashed by getTime, so two Date objects for the same millisecond give the same hash; null
     * hashes as kursdato=null.
     */
    private Date kursdato;
    private boolean enhettype;
    /**
     * Starts at zero. The hash uses the BigDecimal text, so a kurs of 10.5 and one of 10.50 hash
     * differently.
     */
    private BigDecimal kurs = BigDecimal.ZERO;
    /**
     * Int account columns start at 0, which neither the hash nor the events can tell apart from a
     * real 0.
     */
    private int agiokonto;
    private int disagiokonto;
    private int blankettid;
    private String navn;
    private int factoringid;
    private int bankkontoid;
    private String blankettnavn;
    private String agiokontonavn;
    private String disagiokontonavn;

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

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public Date getKursdato() {
        return kursdato;
    }

    public void setKursdato(Date kursdato) {
        // The setter stores the Date reference it is given. Changing that same object afterwards
        // goes through no setter, so no event fires, though the next hash picks up the new time.
        Date OldValue = this.kursdato;
        this.kursdato = kursdato;
        firePropertyChange("kursdato", OldValue, kursdato);
    }

    public boolean getEnhettype() {
        return enhettype;
    }

    public void setEnhettype(boolean enhettype) {
        boolean OldValue = this.enhettype;
        this.enhettype = enhettype;
        firePropertyChange("enhettype", OldValue, enhettype);
    }

    public BigDecimal getKurs() {
        return kurs;
    }

    public void setKurs(BigDecimal kurs) {
        // An equal BigDecimal with the same scale fires no event, but 1.2 to 1.20 does fire,
        // because equals compares scale too.
        BigDecimal OldValue = this.kurs;
        this.kurs = kurs;
        firePropertyChange("kurs", OldValue, kurs);
    }

    public int getAgiokonto() {
        return agiokonto;
    }

    public void setAgiokonto(int agiokonto) {
        int OldValue = this.agiokonto;
        this.agiokonto = agiokonto;
        firePropertyChange("agiokonto", OldValue, agiokonto);
    }

    public int getDisagiokonto() {
        return disagiokonto;
    }

    public void setDisagiokonto(int disagiokonto) {
        int OldValue = this.disagiokonto;
        this.disagiokonto = disagiokonto;
        firePropertyChange("disagiokonto", OldValue, disagiokonto);
    }

    public int getBlankettid() {
        return blankettid;
    }

    public void setBlankettid(int blankettid) {
        int OldValue = this.blankettid;
        this.blankettid = blankettid;
        firePropertyChange("blankettid", OldValue, blankettid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getFactoringid() {
        return factoringid;
    }

    public void setFactoringid(int factoringid) {
        int OldValue = this.factoringid;
        this.factoringid = factoringid;
        firePropertyChange("factoringid", OldValue, factoringid);
    }

    public int getBankkontoid() {
        return bankkontoid;
    }

    public void setBankkontoid(int bankkontoid) {
        int OldValue = this.bankkontoid;
        this.bankkontoid = bankkontoid;
        firePropertyChange("bankkontoid", OldValue, bankkontoid);
    }

    public String getBlankettnavn() {
        return blankettnavn;
    }

    public void setBlankettnavn(String blankettnavn) {
        // The three name strings are plain columns here. Setting one fires its own event and
        // changes the hash, with no link to blankettid or the konto ints.
        String OldValue = this.blankettnavn;
        this.blankettnavn = blankettnavn;
        firePropertyChange("blankettnavn", OldValue, blankettnavn);
    }

    public String getAgiokontonavn() {
        return agiokontonavn;
    }

    public void setAgiokontonavn(String agiokontonavn) {
        String OldValue = this.agiokontonavn;
        this.agiokontonavn = agiokontonavn;
        firePropertyChange("agiokontonavn", OldValue, agiokontonavn);
    }

    public String getDisagiokontonavn() {
        return disagiokontonavn;
    }

    public void setDisagiokontonavn(String disagiokontonavn) {
        String OldValue = this.disagiokontonavn;
        this.disagiokontonavn = disagiokontonavn;
        firePropertyChange("disagiokontonavn", OldValue, disagiokontonavn);
    }
}
