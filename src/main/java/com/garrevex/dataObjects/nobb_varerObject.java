/*
 * Holds one nobb_varer row keyed by the String nobbnr, with mostly String columns and three
 * java.util.Date columns. Every column setter follows one order: read the field into OldValue,
 * assign the argument, then call the inherited firePropertyChange with the column name, so an
 * event goes out only after the field is updated. getTable and getKey return private constants.
 * dbkey is a separate String that only its own accessor pair touches, and it fires no event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;

/**
 * One row of the table nobb_varer, keyed by nobbnr. Each column is a bound property named as the
 * lower-cased column.
 */
public class nobb_varerObject extends GarrevexModel {

    private static final String table = "nobb_varer";
    /**
     * The key column nobbnr is a String, as dbkey is, yet the class never copies one into the
     * other.
     */
    private static final String key = "nobbnr";

    private String dbkey = null;

    private String nobbnr;
    private String vareid;
    /**
     * varegruppenr and varegruppenavn are separate fields; setting one does not update the other,
     * so keeping them consistent is up to the caller.
     */
    private String varegruppenr;
    private String varegruppenavn;
    /**
     * Date columns start null and hold whatever Date reference their setter receives.
     */
    private Date opprettet_dato;
    private String produsent_vnr;
    private String vareeier_nr;
    private String vareeier_nobbnr;
    private Date utgaar_dato;
    private String merkenavn;
    private String varetekst_2;
    private String varetekst_1;
    /**
     * A String like nobbnr, but this class only stores it and never compares it with nobbnr.
     */
    private String nobbnr_erstattet_med;
    private String modulnummer;
    private String modultekst;
    private Date endret_dato;
    /**
     * Kept as an unchecked String; no format is enforced here.
     */
    private String imageurl;
    private String nobbnavn;
    private String pris_enhet_id;
    private String produkt_beskrivelse;
    private String statt_enhet;
    private String vareeier_navn;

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

    public String getNobbnr() {
        return nobbnr;
    }

    /**
     * Changes the key value in place and fires an ordinary change; dbkey is left as it was.
     */
    public void setNobbnr(String nobbnr) {
        String OldValue = this.nobbnr;
        this.nobbnr = nobbnr;
        // The literal "nobbnr" is the property name a listener receives, so renaming the field
        // without this string leaves events under the old name; the same holds for every setter
        // below.
        firePropertyChange("nobbnr", OldValue, nobbnr);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public String getVaregruppenr() {
        return varegruppenr;
    }

    public void setVaregruppenr(String varegruppenr) {
        String OldValue = this.varegruppenr;
        this.varegruppenr = varegruppenr;
        firePropertyChange("varegruppenr", OldValue, varegruppenr);
    }

    public String getVaregruppenavn() {
        return varegruppenavn;
    }

    public void setVaregruppenavn(String varegruppenavn) {
        String OldValue = this.varegruppenavn;
        this.varegruppenavn = varegruppenavn;
        firePropertyChange("varegruppenavn", OldValue, varegruppenavn);
    }

    public Date getOpprettet_dato() {
        return opprettet_dato;
    }

    /**
     * Example: on a fresh object setOpprettet_dato(d) passes "opprettet_dato", old null and new d,
     * and afterwards the field is the same object as d.
     */
    public void setOpprettet_dato(Date opprettet_dato) {
        Date OldValue = this.opprettet_dato;
        this.opprettet_dato = opprettet_dato;
        firePropertyChange("opprettet_dato", OldValue, opprettet_dato);
    }

    public String getProdusent_vnr() {
        return produsent_vnr;
    }

    public void setProdusent_vnr(String produsent_vnr) {
        String OldValue = this.produsent_vnr;
        this.produsent_vnr = produsent_vnr;
        firePropertyChange("produsent_vnr", OldValue, produsent_vnr);
    }

    public String getVareeier_nr() {
        return vareeier_nr;
    }

    public void setVareeier_nr(String vareeier_nr) {
        String OldValue = this.vareeier_nr;
        this.vareeier_nr = vareeier_nr;
        firePropertyChange("vareeier_nr", OldValue, vareeier_nr);
    }

    public String getVareeier_nobbnr() {
        return vareeier_nobbnr;
    }

    public void setVareeier_nobbnr(String vareeier_nobbnr) {
        String OldValue = this.vareeier_nobbnr;
        this.vareeier_nobbnr = vareeier_nobbnr;
        firePropertyChange("vareeier_nobbnr", OldValue, vareeier_nobbnr);
    }

    public Date getUtgaar_dato() {
        return utgaar_dato;
    }

    /**
     * Null is accepted: passing it stores null and hands the previous date and null to
     * firePropertyChange.
     */
    public void setUtgaar_dato(Date utgaar_dato) {
        Date OldValue = this.utgaar_dato;
        this.utgaar_dato = utgaar_dato;
        firePropertyChange("utgaar_dato", OldValue, utgaar_dato);
    }

    public String getMerkenavn() {
        return merkenavn;
    }

    public void setMerkenavn(String merkenavn) {
        String OldValue = this.merkenavn;
        this.merkenavn = merkenavn;
        firePropertyChange("merkenavn", OldValue, merkenavn);
    }

    public String getVaretekst_2() {
        return varetekst_2;
    }

    public void setVaretekst_2(String varetekst_2) {
        String OldValue = this.varetekst_2;
        this.varetekst_2 = varetekst_2;
        firePropertyChange("varetekst_2", OldValue, varetekst_2);
    }

    public String getVaretekst_1() {
        return varetekst_1;
    }

    public void setVaretekst_1(String varetekst_1) {
        String OldValue = this.varetekst_1;
        this.varetekst_1 = varetekst_1;
        firePropertyChange("varetekst_1", OldValue, varetekst_1);
    }

    public String getNobbnr_erstattet_med() {
        return nobbnr_erstattet_med;
    }

    public void setNobbnr_erstattet_med(String nobbnr_erstattet_med) {
        String OldValue = this.nobbnr_erstattet_med;
        this.nobbnr_erstattet_med = nobbnr_erstattet_med;
        firePropertyChange("nobbnr_erstattet_med", OldValue, nobbnr_erstattet_med);
    }

    public String getModulnummer() {
        return modulnummer;
    }

    public void setModulnummer(String modulnummer) {
        String OldValue = this.modulnummer;
        this.modulnummer = modulnummer;
        firePropertyChange("modulnummer", OldValue, modulnummer);
    }

    public String getModultekst() {
        return modultekst;
    }

    public void setModultekst(String modultekst) {
        String OldValue = this.modultekst;
        this.modultekst = modultekst;
        firePropertyChange("modultekst", OldValue, modultekst);
    }

    public Date getEndret_dato() {
        return endret_dato;
    }

    /**
     * No other setter touches endret_dato, so updating any other column leaves it as it was.
     */
    public void setEndret_dato(Date endret_dato) {
        Date OldValue = this.endret_dato;
        this.endret_dato = endret_dato;
        firePropertyChange("endret_dato", OldValue, endret_dato);
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        String OldValue = this.imageurl;
        this.imageurl = imageurl;
        firePropertyChange("imageurl", OldValue, imageurl);
    }

    public String getNobbnavn() {
        return nobbnavn;
    }

    public void setNobbnavn(String nobbnavn) {
        String OldValue = this.nobbnavn;
        this.nobbnavn = nobbnavn;
        firePropertyChange("nobbnavn", OldValue, nobbnavn);
    }

    public String getPris_enhet_id() {
        return pris_enhet_id;
    }

    public void setPris_enhet_id(String pris_enhet_id) {
        String OldValue = this.pris_enhet_id;
        this.pris_enhet_id = pris_enhet_id;
        firePropertyChange("pris_enhet_id", OldValue, pris_enhet_id);
    }

    public String getProdukt_beskrivelse() {
        return produkt_beskrivelse;
    }

    public void setProdukt_beskrivelse(String produkt_beskrivelse) {
        String OldValue = this.produkt_beskrivelse;
        this.produkt_beskrivelse = produkt_beskrivelse;
        firePropertyChange("produkt_beskrivelse", OldValue, produkt_beskrivelse);
    }

    public String getStatt_enhet() {
        return statt_enhet;
    }

    public void setStatt_enhet(String statt_enhet) {
        String OldValue = this.statt_enhet;
        this.statt_enhet = statt_enhet;
        firePropertyChange("statt_enhet", OldValue, statt_enhet);
    }

    public String getVareeier_navn() {
        return vareeier_navn;
    }

    /**
     * vareeier_navn, vareeier_nr and vareeier_nobbnr are independent fields; this setter leaves
     * the other two unchanged.
     */
    public void setVareeier_navn(String vareeier_navn) {
        String OldValue = this.vareeier_navn;
        this.vareeier_navn = vareeier_navn;
        firePropertyChange("vareeier_navn", OldValue, vareeier_navn);
    }
}
