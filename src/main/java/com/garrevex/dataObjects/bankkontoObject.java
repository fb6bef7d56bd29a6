/*
 * Holds one bankkonto row as typed fields, each with a getter and a setter. getTable and getKey
 * report the table and its key column to callers working through the base type. dbkey is a
 * separate string that starts null and changes only through setDbkey, which raises no change
 * event. Every column setter keeps the old value, overwrites the field and then calls the
 * inherited firePropertyChange with the column name, so both values are passed on. None of the
 * setters check their input, so null strings and timestamps are stored as given.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table bankkonto, keyed by bankkontoid. Each column is a bound property named as the
 * lower-cased column.
 */
public class bankkontoObject extends GarrevexModel {

    /**
     * These are fixed per class: every bankkonto instance reports the same table and key column
     * through getTable and getKey.
     */
    private static final String table = "bankkonto";
    private static final String key = "bankkontoid";

    /**
     * This is independent of bankkontoid; setting one does not touch the other.
     */
    private String dbkey = null;

    /**
     * bankkontoid and kontoid are int, so they read 0 until set and cannot hold a database NULL;
     * the String and Timestamp fields start as null.
     */
    private int bankkontoid;
    private String bankkontonr;
    private String swift;
    private String iban;
    private String navn;
    private String banknavn;
    private int kontoid;
    private String valutaid;
    private String landid;
    private String adresse1;
    private String adresse2;
    private String adresse3;
    private String poststed;
    /**
     * The four columns endretdato, opprettetdato, endretav and opprettetav are plain properties;
     * nothing in this class fills them when another setter runs.
     */
    private Timestamp endretdato;
    private Timestamp opprettetdato;
    private String endretav;
    private String opprettetav;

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
        // Returns whatever setDbkey last stored, or null if it was never called.
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getBankkontoid() {
        return bankkontoid;
    }

    public void setBankkontoid(int bankkontoid) {
        // Saving OldValue before the assignment lets firePropertyChange receive the previous
        // bankkontoid alongside the new one; swapping the two lines would report the new value as
        // both.
        int OldValue = this.bankkontoid;
        this.bankkontoid = bankkontoid;
        firePropertyChange("bankkontoid", OldValue, bankkontoid);
    }

    public String getBankkontonr() {
        return bankkontonr;
    }

    public void setBankkontonr(String bankkontonr) {
        String OldValue = this.bankkontonr;
        this.bankkontonr = bankkontonr;
        // The literal repeats the field name and is not checked by the compiler, so a rename has
        // to update it by hand.
        firePropertyChange("bankkontonr", OldValue, bankkontonr);
    }

    public String getSwift() {
        return swift;
    }

    public void setSwift(String swift) {
        String OldValue = this.swift;
        this.swift = swift;
        firePropertyChange("swift", OldValue, swift);
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        String OldValue = this.iban;
        this.iban = iban;
        firePropertyChange("iban", OldValue, iban);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getBanknavn() {
        return banknavn;
    }

    public void setBanknavn(String banknavn) {
        String OldValue = this.banknavn;
        this.banknavn = banknavn;
        firePropertyChange("banknavn", OldValue, banknavn);
    }

    public int getKontoid() {
        return kontoid;
    }

    public void setKontoid(int kontoid) {
        // kontoid is a plain int; the class does not check that it refers to an existing row.
        int OldValue = this.kontoid;
        this.kontoid = kontoid;
        firePropertyChange("kontoid", OldValue, kontoid);
    }

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public String getLandid() {
        return landid;
    }

    public void setLandid(String landid) {
        String OldValue = this.landid;
        this.landid = landid;
        firePropertyChange("landid", OldValue, landid);
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        String OldValue = this.adresse1;
        this.adresse1 = adresse1;
        firePropertyChange("adresse1", OldValue, adresse1);
    }

    public String getAdresse2() {
        return adresse2;
    }

    public void setAdresse2(String adresse2) {
        String OldValue = this.adresse2;
        this.adresse2 = adresse2;
        firePropertyChange("adresse2", OldValue, adresse2);
    }

    public String getAdresse3() {
        return adresse3;
    }

    public void setAdresse3(String adresse3) {
        String OldValue = this.adresse3;
        this.adresse3 = adresse3;
        firePropertyChange("adresse3", OldValue, adresse3);
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        String OldValue = this.poststed;
        this.poststed = poststed;
        firePropertyChange("poststed", OldValue, poststed);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        // The Timestamp is stored as the same reference that was passed in, and null is accepted.
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public String getEndretav() {
        return endretav;
    }

    public void setEndretav(String endretav) {
        String OldValue = this.endretav;
        this.endretav = endretav;
        // This fires only for this column; changing endretav does not also touch endretdato.
        firePropertyChange("endretav", OldValue, endretav);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }
}
