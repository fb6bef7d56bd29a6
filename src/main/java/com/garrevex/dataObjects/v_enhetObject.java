/*
 * Holds one v_enhet row, a wide record of 35 column fields of int, String, BigDecimal and boolean
 * type. Each field is a bound property whose setter stores the value and then fires a change named
 * after the field. GarrevexModel.calculateHash walks the same fields by reflection, skipping the
 * static table and key names and dbkey, and builds the text name=value; from them. Renaming a
 * field therefore makes rows read under the old name count as changed. Listeners and the
 * saved-hash check both depend on the field names and the event names matching.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table v_enhet, keyed by venhetid. Each column is a bound property named as the
 * lower-cased column.
 */
public class v_enhetObject extends GarrevexModel {

    private static final String table = "v_enhet";
    private static final String key = "venhetid";

    /**
     * Not a column. It is kept out of the hash only by its name and no event announces it, so
     * renaming this field would pull it into the hash.
     */
    private String dbkey = null;

    /**
     * Int columns start at 0 and booleans at false, so a new row already hashes with those values
     * rather than null.
     */
    private int venhetid;
    private int antall_type;
    /**
     * The three antall_n_navn strings start as null and hash as antall_1_navn=null and so on until
     * they are set.
     */
    private String antall_1_navn;
    private String antall_2_navn;
    private String antall_3_navn;
    private String enhetid;
    /**
     * Every BigDecimal column in this class starts at BigDecimal.ZERO, which hashes as 0. A setter
     * may still store null, which then hashes as null and counts as a change.
     */
    private BigDecimal faktor = BigDecimal.ZERO;
    /**
     * The boolean getters use the get prefix, which JavaBeans introspection also accepts for
     * boolean properties, so bindings find standard through getStandard.
     */
    private boolean standard;
    private boolean aktiv;
    private boolean pakke_enhet;
    private String navn;
    private String vareid;
    private boolean lagerfort;
    /**
     * serienr is a boolean here, whereas trelast_serielinjeObject holds serienr as text. Events
     * from the two classes share the name but carry different value types.
     */
    private boolean serienr;
    private String length_type;
    private String weight_type;
    private int pak_nr;
    private String gtin_nr;
    private BigDecimal hoyde_c = BigDecimal.ZERO;
    private BigDecimal bredde_c = BigDecimal.ZERO;
    private BigDecimal dybde_c = BigDecimal.ZERO;
    /**
     * Like h, l and b below, this is a BigDecimal column that starts at zero and fires its change
     * under the same one-letter name.
     */
    private BigDecimal v = BigDecimal.ZERO;
    private BigDecimal volum_c = BigDecimal.ZERO;
    private BigDecimal vekt_c = BigDecimal.ZERO;
    private BigDecimal h = BigDecimal.ZERO;
    private BigDecimal l = BigDecimal.ZERO;
    private BigDecimal b = BigDecimal.ZERO;
    private BigDecimal vekt = BigDecimal.ZERO;
    /**
     * These are set independently of length_type and weight_type. Changing a type string fires
     * only its own event and leaves these factors as they were.
     */
    private BigDecimal weight_factor_to_basic = BigDecimal.ZERO;
    private BigDecimal length_factor_to_basic = BigDecimal.ZERO;
    private boolean innkjop;
    private int leverandorid;
    private boolean salg;
    private String precut;
    private String pak_klasse;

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
        // Writing the key fires nothing and leaves the hash alone. When db-key equality is on,
        // though, it changes the results of equals and hashCode, so the object should not be held
        // in a hash-based collection while the key changes.
        this.dbkey = dbkey;
    }

    public int getVenhetid() {
        return venhetid;
    }

    public void setVenhetid(int venhetid) {
        // The old value is captured before the write so the event carries both values; with ints,
        // an equal value fires no event.
        int OldValue = this.venhetid;
        this.venhetid = venhetid;
        firePropertyChange("venhetid", OldValue, venhetid);
    }

    public int getAntall_type() {
        return antall_type;
    }

    public void setAntall_type(int antall_type) {
        int OldValue = this.antall_type;
        this.antall_type = antall_type;
        firePropertyChange("antall_type", OldValue, antall_type);
    }

    public String getAntall_1_navn() {
        return antall_1_navn;
    }

    public void setAntall_1_navn(String antall_1_navn) {
        String OldValue = this.antall_1_navn;
        this.antall_1_navn = antall_1_navn;
        firePropertyChange("antall_1_navn", OldValue, antall_1_navn);
    }

    public String getAntall_2_navn() {
        return antall_2_navn;
    }

    public void setAntall_2_navn(String antall_2_navn) {
        String OldValue = this.antall_2_navn;
        this.antall_2_navn = antall_2_navn;
        firePropertyChange("antall_2_navn", OldValue, antall_2_navn);
    }

    public String getAntall_3_navn() {
        return antall_3_navn;
    }

    public void setAntall_3_navn(String antall_3_navn) {
        String OldValue = this.antall_3_navn;
        this.antall_3_navn = antall_3_navn;
        firePropertyChange("antall_3_navn", OldValue, antall_3_navn);
    }

    public String getEnhetid() {
        return enhetid;
    }

    public void setEnhetid(String enhetid) {
        String OldValue = this.enhetid;
        this.enhetid = enhetid;
        firePropertyChange("enhetid", OldValue, enhetid);
    }

    public BigDecimal getFaktor() {
        return faktor;
    }

    public void setFaktor(BigDecimal faktor) {
        // BigDecimal.equals counts scale, so setting faktor from 1 to 1.00 fires an event. It also
        // changes the hash text from faktor=1 to faktor=1.00, marking the row changed even though
        // compareTo sees no difference.
        BigDecimal OldValue = this.faktor;
        this.faktor = faktor;
        firePropertyChange("faktor", OldValue, faktor);
    }

    public boolean getStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        // Setting standard to the value it already holds fires no event and leaves the hash
        // unchanged.
        boolean OldValue = this.standard;
        this.standard = standard;
        firePropertyChange("standard", OldValue, standard);
    }

    public boolean getAktiv() {
        return aktiv;
    }

    public void setAktiv(boolean aktiv) {
        boolean OldValue = this.aktiv;
        this.aktiv = aktiv;
        firePropertyChange("aktiv", OldValue, aktiv);
    }

    public boolean getPakke_enhet() {
        return pakke_enhet;
    }

    public void setPakke_enhet(boolean pakke_enhet) {
        boolean OldValue = this.pakke_enhet;
        this.pakke_enhet = pakke_enhet;
        firePropertyChange("pakke_enhet", OldValue, pakke_enhet);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        // Replacing vareid with an equal string fires nothing, since events compare with equals;
        // going from null to an empty string does fire.
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public boolean getLagerfort() {
        return lagerfort;
    }

    public void setLagerfort(boolean lagerfort) {
        boolean OldValue = this.lagerfort;
        this.lagerfort = lagerfort;
        firePropertyChange("lagerfort", OldValue, lagerfort);
    }

    public boolean getSerienr() {
        return serienr;
    }

    public void setSerienr(boolean serienr) {
        boolean OldValue = this.serienr;
        this.serienr = serienr;
        firePropertyChange("serienr", OldValue, serienr);
    }

    public String getLength_type() {
        return length_type;
    }

    public void setLength_type(String length_type) {
        String OldValue = this.length_type;
        this.length_type = length_type;
        firePropertyChange("length_type", OldValue, length_type);
    }

    public String getWeight_type() {
        return weight_type;
    }

    public void setWeight_type(String weight_type) {
        String OldValue = this.weight_type;
        this.weight_type = weight_type;
        firePropertyChange("weight_type", OldValue, weight_type);
    }

    public int getPak_nr() {
        return pak_nr;
    }

    public void setPak_nr(int pak_nr) {
        // pak_nr is an int, so it cannot be null, and an unset value hashes as pak_nr=0.
        int OldValue = this.pak_nr;
        this.pak_nr = pak_nr;
        firePropertyChange("pak_nr", OldValue, pak_nr);
    }

    public String getGtin_nr() {
        return gtin_nr;
    }

    public void setGtin_nr(String gtin_nr) {
        // gtin_nr is kept as text, so leading zeros are stored and hashed exactly as given.
        String OldValue = this.gtin_nr;
        this.gtin_nr = gtin_nr;
        firePropertyChange("gtin_nr", OldValue, gtin_nr);
    }

    public BigDecimal getHoyde_c() {
        return hoyde_c;
    }

    public void setHoyde_c(BigDecimal hoyde_c) {
        // Dimensions are stored as given. Nothing here derives volum_c or vekt_c from them, so
        // each setter changes only its own field and fires only its own event.
        BigDecimal OldValue = this.hoyde_c;
        this.hoyde_c = hoyde_c;
        firePropertyChange("hoyde_c", OldValue, hoyde_c);
    }

    public BigDecimal getBredde_c() {
        return bredde_c;
    }

    public void setBredde_c(BigDecimal bredde_c) {
        BigDecimal OldValue = this.bredde_c;
        this.bredde_c = bredde_c;
        firePropertyChange("bredde_c", OldValue, bredde_c);
    }

    public BigDecimal getDybde_c() {
        return dybde_c;
    }

    public void setDybde_c(BigDecimal dybde_c) {
        BigDecimal OldValue = this.dybde_c;
        this.dybde_c = dybde_c;
        firePropertyChange("dybde_c", OldValue, dybde_c);
    }

    public BigDecimal getV() {
        return v;
    }

    public void setV(BigDecimal v) {
        BigDecimal OldValue = this.v;
        this.v = v;
        firePropertyChange("v", OldValue, v);
    }

    public BigDecimal getVolum_c() {
        return volum_c;
    }

    public void setVolum_c(BigDecimal volum_c) {
        BigDecimal OldValue = this.volum_c;
        this.volum_c = volum_c;
        firePropertyChange("volum_c", OldValue, volum_c);
    }

    public BigDecimal getVekt_c() {
        return vekt_c;
    }

    public void setVekt_c(BigDecimal vekt_c) {
        BigDecimal OldValue = this.vekt_c;
        this.vekt_c = vekt_c;
        firePropertyChange("vekt_c", OldValue, vekt_c);
    }

    public BigDecimal getH() {
        return h;
    }

    public void setH(BigDecimal h) {
        BigDecimal OldValue = this.h;
        this.h = h;
        firePropertyChange("h", OldValue, h);
    }

    public BigDecimal getL() {
        return l;
    }

    public void setL(BigDecimal l) {
        BigDecimal OldValue = this.l;
        this.l = l;
        firePropertyChange("l", OldValue, l);
    }

    public BigDecimal getB() {
        return b;
    }

    public void setB(BigDecimal b) {
        BigDecimal OldValue = this.b;
        this.b = b;
        firePropertyChange("b", OldValue, b);
    }

    public BigDecimal getVekt() {
        return vekt;
    }

    public void setVekt(BigDecimal vekt) {
        BigDecimal OldValue = this.vekt;
        this.vekt = vekt;
        firePropertyChange("vekt", OldValue, vekt);
    }

    public BigDecimal getWeight_factor_to_basic() {
        return weight_factor_to_basic;
    }

    public void setWeight_factor_to_basic(BigDecimal weight_factor_to_basic) {
        BigDecimal OldValue = this.weight_factor_to_basic;
        this.weight_factor_to_basic = weight_factor_to_basic;
        firePropertyChange("weight_factor_to_basic", OldValue, weight_factor_to_basic);
    }

    public BigDecimal getLength_factor_to_basic() {
        return length_factor_to_basic;
    }

    public void setLength_factor_to_basic(BigDecimal length_factor_to_basic) {
        BigDecimal OldValue = this.length_factor_to_basic;
        this.length_factor_to_basic = length_factor_to_basic;
        firePropertyChange("length_factor_to_basic", OldValue, length_factor_to_basic);
    }

    public boolean getInnkjop() {
        return innkjop;
    }

    public void setInnkjop(boolean innkjop) {
        boolean OldValue = this.innkjop;
        this.innkjop = innkjop;
        firePropertyChange("innkjop", OldValue, innkjop);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        // leverandorid is an int column, so an unset value reads as 0.
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public boolean getSalg() {
        return salg;
    }

    public void setSalg(boolean salg) {
        boolean OldValue = this.salg;
        this.salg = salg;
        firePropertyChange("salg", OldValue, salg);
    }

    public String getPrecut() {
        return precut;
    }

    public void setPrecut(String precut) {
        // An empty string and null are different values to both the event and the hash: null
        // hashes as precut=null and an empty string as precut=.
        String OldValue = this.precut;
        this.precut = precut;
        firePropertyChange("precut", OldValue, precut);
    }

    public String getPak_klasse() {
        return pak_klasse;
    }

    public void setPak_klasse(String pak_klasse) {
        // Like the other setters, this writes before firing, so listeners see the new pak_klasse
        // when the event arrives.
        String OldValue = this.pak_klasse;
        this.pak_klasse = pak_klasse;
        firePropertyChange("pak_klasse", OldValue, pak_klasse);
    }
}
