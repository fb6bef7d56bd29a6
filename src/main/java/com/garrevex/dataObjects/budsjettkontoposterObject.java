/*
 * Stores one record's twenty column values as plain fields. The amounts belop and mengde start at
 * BigDecimal.ZERO and the ints at 0, while the Strings and the Timestamp stay null until set.
 * getTable and getKey return static constants that every instance shares, and dbkey is per
 * instance and separate from the int kontoposterid. Setters assign the new value first and only
 * then call the inherited firePropertyChange with the name, the old value and the new value, so a
 * listener that reads back through a getter already sees the change.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table budsjettkontoposter, keyed by kontoposterid. Each column is a bound property named as the
 * lower-cased column.
 */
public class budsjettkontoposterObject extends GarrevexModel {

    private static final String table = "budsjettkontoposter";
    private static final String key = "kontoposterid";

    /**
     * Null until setDbkey is called, and setDbkey fires no event; it is a String even though the
     * key column field kontoposterid is an int.
     */
    private String dbkey = null;

    private int kontoposterid;
    private String avdeling;
    private int kontoid;
    private int foringsperiode;
    /**
     * Starts at BigDecimal.ZERO rather than null, so on a new object getBelop().add(...) needs no
     * null check; calling setBelop(null) removes that guarantee.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private int budsjettid;
    private String navn;
    private int foringsaar;
    private int foring;
    private String avsnittid;
    private String aktivitetid;
    private String anleggsregisterid;
    private String ansattid;
    private String dimensjon1;
    private String dimensjon2;
    /**
     * Unlike the two amounts, this field starts null, and nothing in this class fills it in
     * automatically.
     */
    private Timestamp opprettetdato;
    private String individid;
    private BigDecimal mengde = BigDecimal.ZERO;
    private String opprettetav;
    private String prosjekt;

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

    public int getKontoposterid() {
        return kontoposterid;
    }

    public void setKontoposterid(int kontoposterid) {
        // The old value is read before assignment so the event gets both; for example,
        // setKontoposterid(12) on a new object reports old 0 and new 12.
        int OldValue = this.kontoposterid;
        this.kontoposterid = kontoposterid;
        firePropertyChange("kontoposterid", OldValue, kontoposterid);
    }

    public String getAvdeling() {
        return avdeling;
    }

    public void setAvdeling(String avdeling) {
        String OldValue = this.avdeling;
        this.avdeling = avdeling;
        firePropertyChange("avdeling", OldValue, avdeling);
    }

    public int getKontoid() {
        return kontoid;
    }

    public void setKontoid(int kontoid) {
        int OldValue = this.kontoid;
        this.kontoid = kontoid;
        firePropertyChange("kontoid", OldValue, kontoid);
    }

    public int getForingsperiode() {
        return foringsperiode;
    }

    /**
     * foringsperiode, foringsaar and foring are independent ints with no range check, so
     * setForingsperiode(13) is stored and reported exactly as given.
     */
    public void setForingsperiode(int foringsperiode) {
        int OldValue = this.foringsperiode;
        this.foringsperiode = foringsperiode;
        firePropertyChange("foringsperiode", OldValue, foringsperiode);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        // Assignment comes before firePropertyChange, so a handler that reads getBelop sees the
        // new amount; for example, setBelop(new BigDecimal("150.50")) on a new object reports old
        // 0 and new 150.50.
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public int getBudsjettid() {
        return budsjettid;
    }

    /**
     * Stores budsjettid as a plain int; nothing here checks it against any budsjett row.
     */
    public void setBudsjettid(int budsjettid) {
        int OldValue = this.budsjettid;
        this.budsjettid = budsjettid;
        firePropertyChange("budsjettid", OldValue, budsjettid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getForingsaar() {
        return foringsaar;
    }

    public void setForingsaar(int foringsaar) {
        int OldValue = this.foringsaar;
        this.foringsaar = foringsaar;
        firePropertyChange("foringsaar", OldValue, foringsaar);
    }

    public int getForing() {
        return foring;
    }

    public void setForing(int foring) {
        int OldValue = this.foring;
        this.foring = foring;
        firePropertyChange("foring", OldValue, foring);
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

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public String getAnsattid() {
        return ansattid;
    }

    public void setAnsattid(String ansattid) {
        String OldValue = this.ansattid;
        this.ansattid = ansattid;
        firePropertyChange("ansattid", OldValue, ansattid);
    }

    public String getDimensjon1() {
        return dimensjon1;
    }

    /**
     * dimensjon1 and dimensjon2 are set independently, and changing one leaves the other as it
     * was.
     */
    public void setDimensjon1(String dimensjon1) {
        String OldValue = this.dimensjon1;
        this.dimensjon1 = dimensjon1;
        firePropertyChange("dimensjon1", OldValue, dimensjon1);
    }

    public String getDimensjon2() {
        return dimensjon2;
    }

    public void setDimensjon2(String dimensjon2) {
        String OldValue = this.dimensjon2;
        this.dimensjon2 = dimensjon2;
        firePropertyChange("dimensjon2", OldValue, dimensjon2);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    /**
     * Stores the Timestamp reference as passed, and getOpprettetdato returns that same mutable
     * object, so changing it through setTime alters the field without any change event.
     */
    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public String getIndividid() {
        return individid;
    }

    public void setIndividid(String individid) {
        String OldValue = this.individid;
        this.individid = individid;
        firePropertyChange("individid", OldValue, individid);
    }

    public BigDecimal getMengde() {
        return mengde;
    }

    /**
     * Passing null is accepted and replaces the BigDecimal.ZERO default; nothing here links mengde
     * to belop.
     */
    public void setMengde(BigDecimal mengde) {
        BigDecimal OldValue = this.mengde;
        this.mengde = mengde;
        firePropertyChange("mengde", OldValue, mengde);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public String getProsjekt() {
        return prosjekt;
    }

    /**
     * As in the other setters, the property name passed to firePropertyChange is spelled exactly
     * as the field and its getter.
     */
    public void setProsjekt(String prosjekt) {
        String OldValue = this.prosjekt;
        this.prosjekt = prosjekt;
        firePropertyChange("prosjekt", OldValue, prosjekt);
    }
}
