/*
 * A mutable holder for one supplier row, filled by JerniaImportDialog and passed in a list to
 * JerniaToGarrevexMapper.importSuppliers. Number columns are parsed to int, and 0 is stored when a
 * column is empty. The delete flag is derived from the row's text, and all other fields are kept
 * as read.
 */
package com.garrevex.olfi.modules.varer.imports.jernia;

/**
 * A Jernia supplier; one marked delete is made passive.
 */
public class JerniaSupplier {

    /**
     * Set to 0 by the dialog when the leverandornr column is blank.
     */
    private int leverandorNr;
    private String orgnummer;
    private String leverandorNavn;
    private String leverandorAddresse1;
    private String leverandorAddresse2;
    private String leverandorAddresse3;
    /**
     * Held as an int, so leading zeros are lost: "0150" is stored as 150.
     */
    private int postnr;
    private String poststed;
    private String telefon;
    private String telefax;
    private String email;
    private String konto;
    /**
     * Set by the dialog to true for "true" in any case or "1", and to false for anything else or a
     * missing column.
     */
    private boolean delete;

    public int getLeverandorNr() {
        return leverandorNr;
    }

    public void setLeverandorNr(int leverandorNr) {
        this.leverandorNr = leverandorNr;
    }

    public String getOrgnummer() {
        return orgnummer;
    }

    public void setOrgnummer(String orgnummer) {
        this.orgnummer = orgnummer;
    }

    public String getLeverandorNavn() {
        return leverandorNavn;
    }

    public void setLeverandorNavn(String leverandorNavn) {
        this.leverandorNavn = leverandorNavn;
    }

    public String getLeverandorAddresse1() {
        return leverandorAddresse1;
    }

    public void setLeverandorAddresse1(String leverandorAddresse1) {
        this.leverandorAddresse1 = leverandorAddresse1;
    }

    public String getLeverandorAddresse2() {
        return leverandorAddresse2;
    }

    public void setLeverandorAddresse2(String leverandorAddresse2) {
        this.leverandorAddresse2 = leverandorAddresse2;
    }

    public String getLeverandorAddresse3() {
        return leverandorAddresse3;
    }

    public void setLeverandorAddresse3(String leverandorAddresse3) {
        this.leverandorAddresse3 = leverandorAddresse3;
    }

    public int getPostnr() {
        return postnr;
    }

    public void setPostnr(int postnr) {
        this.postnr = postnr;
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        this.poststed = poststed;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getTelefax() {
        return telefax;
    }

    public void setTelefax(String telefax) {
        this.telefax = telefax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getKonto() {
        return konto;
    }

    public void setKonto(String konto) {
        this.konto = konto;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
