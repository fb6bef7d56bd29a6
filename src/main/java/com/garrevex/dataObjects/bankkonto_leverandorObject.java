/*
 * Holds one bankkonto_leverandor row as typed fields with paired accessors; it links to another
 * row only through the int value leverandorid. getTable and getKey give the fixed table and key
 * column names. dbkey is a separately held string that starts null and is set only by setDbkey,
 * which raises no event. Each column setter reads the current value into a local, assigns the new
 * one and then calls the inherited firePropertyChange with the column name and both values. No
 * setter validates or normalises its input, so bank, address and code strings are kept exactly as
 * given, including null.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table bankkonto_leverandor, keyed by bankkonto_leverandor_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class bankkonto_leverandorObject extends GarrevexModel {

    /**
     * These constants are the only source for getTable and getKey; key names the same column that
     * the bankkonto_leverandor_id field holds.
     */
    private static final String table = "bankkonto_leverandor";
    private static final String key = "bankkonto_leverandor_id";

    private String dbkey = null;

    /**
     * bankkonto_leverandor_id and leverandorid are int, so both read 0 until set.
     */
    private int bankkonto_leverandor_id;
    private String bankkonto;
    private String iban;
    /**
     * standard is a primitive boolean, false until set, so it cannot hold an unknown state apart
     * from false.
     */
    private boolean standard;
    private int leverandorid;
    private String land_kode;
    private String beskrivelse;
    private String banknavn;
    private String bic;
    /**
     * uuid is kept as a String; the class neither generates nor parses it.
     */
    private String uuid;
    private String adresse1;
    private String adresse2;
    private String adresse3;
    private String clearingcode;
    /**
     * postnr is text, so leading zeros are kept exactly as given.
     */
    private String postnr;
    private String poststed;
    private String landnavn;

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
        // Does not fire a change event, unlike the column setters below.
        this.dbkey = dbkey;
    }

    public int getBankkonto_leverandor_id() {
        return bankkonto_leverandor_id;
    }

    public void setBankkonto_leverandor_id(int bankkonto_leverandor_id) {
        int OldValue = this.bankkonto_leverandor_id;
        this.bankkonto_leverandor_id = bankkonto_leverandor_id;
        firePropertyChange("bankkonto_leverandor_id", OldValue, bankkonto_leverandor_id);
    }

    public String getBankkonto() {
        return bankkonto;
    }

    public void setBankkonto(String bankkonto) {
        String OldValue = this.bankkonto;
        this.bankkonto = bankkonto;
        firePropertyChange("bankkonto", OldValue, bankkonto);
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        String OldValue = this.iban;
        this.iban = iban;
        firePropertyChange("iban", OldValue, iban);
    }

    public boolean getStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        // OldValue is read before the field changes, so flipping the flag from false to true
        // passes false and then true to firePropertyChange.
        boolean OldValue = this.standard;
        this.standard = standard;
        firePropertyChange("standard", OldValue, standard);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        // The old leverandorid is kept first so that both ids are passed on; on a fresh object the
        // old value is 0.
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public String getLand_kode() {
        return land_kode;
    }

    public void setLand_kode(String land_kode) {
        String OldValue = this.land_kode;
        this.land_kode = land_kode;
        firePropertyChange("land_kode", OldValue, land_kode);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        // The compiler does not check this literal against the field, so a rename has to update it
        // as well.
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
    }

    public String getBanknavn() {
        return banknavn;
    }

    public void setBanknavn(String banknavn) {
        String OldValue = this.banknavn;
        this.banknavn = banknavn;
        firePropertyChange("banknavn", OldValue, banknavn);
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        String OldValue = this.bic;
        // bic is stored as given, with no format or length check.
        this.bic = bic;
        firePropertyChange("bic", OldValue, bic);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        String OldValue = this.uuid;
        this.uuid = uuid;
        firePropertyChange("uuid", OldValue, uuid);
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

    public String getClearingcode() {
        return clearingcode;
    }

    public void setClearingcode(String clearingcode) {
        String OldValue = this.clearingcode;
        this.clearingcode = clearingcode;
        firePropertyChange("clearingcode", OldValue, clearingcode);
    }

    public String getPostnr() {
        return postnr;
    }

    public void setPostnr(String postnr) {
        String OldValue = this.postnr;
        this.postnr = postnr;
        firePropertyChange("postnr", OldValue, postnr);
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        String OldValue = this.poststed;
        this.poststed = poststed;
        firePropertyChange("poststed", OldValue, poststed);
    }

    public String getLandnavn() {
        return landnavn;
    }

    public void setLandnavn(String landnavn) {
        String OldValue = this.landnavn;
        this.landnavn = landnavn;
        firePropertyChange("landnavn", OldValue, landnavn);
    }
}
