/*
 * A mutable holder for one item row read by JerniaImportDialog, which fills each field through its
 * setter and then passes the list to JerniaToGarrevexMapper.importMerchandise. Numeric columns are
 * already converted: integers to int and quantities and prices to BigDecimal. The price pair and
 * the extra EAN list start as ready objects, so callers can fill them through their getters
 * without creating them first.
 */
package com.garrevex.olfi.modules.varer.imports.jernia;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A Jernia item. varenavn2 is the item number used in Garrevex (after the prefix); an item with
 * utgatt1 or utgatt2 set has gone out and is made passive.
 */
public class JerniaMerchandise {

    private String idOrEan;
    private String varenavn1;
    private String varenavn2;
    private String bongTekst;
    /**
     * The dialog stores 0 here when the leverandor column is missing or empty.
     */
    private int leverandor;
    private String leverandorsVareNummer;
    /**
     * The dialog stores 0 here when the varegruppe column is missing or empty.
     */
    private int varegruppe;
    private String sortiment;
    private String enhet;
    /**
     * Starts at one rather than zero, matching the fallback the dialog passes when antallperenhet
     * is blank. The three quantities below start at zero.
     */
    private BigDecimal antallPerEnhet = BigDecimal.ONE;
    private BigDecimal minsteBestillingsEnhet = BigDecimal.ZERO;
    private BigDecimal kubikk = BigDecimal.ZERO;
    private BigDecimal vekt = BigDecimal.ZERO;
    private String nobbNr;
    private String innkjopsAvtale;
    private String erstatningsvare;
    /**
     * Both utgatt values are parsed as int, and 0 is stored when their columns are empty.
     */
    private int utgatt1;
    private int utgatt2;
    /**
     * Created with the item so the dialog can call getPriceInformation().setInnpris without a null
     * check.
     */
    private JerniaMerchandisePrice priceInformation = new JerniaMerchandisePrice();
    /**
     * Starts as an empty list that the dialog appends to. It stays empty when the additionaleans
     * column is blank.
     */
    private List<String> additionalEans = new ArrayList<String>();

    public String getIdOrEan() {
        return idOrEan;
    }

    public void setIdOrEan(String idOrEan) {
        this.idOrEan = idOrEan;
    }

    public String getVarenavn1() {
        return varenavn1;
    }

    public void setVarenavn1(String varenavn1) {
        this.varenavn1 = varenavn1;
    }

    public String getVarenavn2() {
        return varenavn2;
    }

    public void setVarenavn2(String varenavn2) {
        this.varenavn2 = varenavn2;
    }

    public String getBongTekst() {
        return bongTekst;
    }

    public void setBongTekst(String bongTekst) {
        this.bongTekst = bongTekst;
    }

    public int getLeverandor() {
        return leverandor;
    }

    public void setLeverandor(int leverandor) {
        this.leverandor = leverandor;
    }

    public String getLeverandorsVareNummer() {
        return leverandorsVareNummer;
    }

    public void setLeverandorsVareNummer(String leverandorsVareNummer) {
        this.leverandorsVareNummer = leverandorsVareNummer;
    }

    public int getVaregruppe() {
        return varegruppe;
    }

    public void setVaregruppe(int varegruppe) {
        this.varegruppe = varegruppe;
    }

    public String getSortiment() {
        return sortiment;
    }

    public void setSortiment(String sortiment) {
        this.sortiment = sortiment;
    }

    public String getEnhet() {
        return enhet;
    }

    public void setEnhet(String enhet) {
        this.enhet = enhet;
    }

    public BigDecimal getAntallPerEnhet() {
        return antallPerEnhet;
    }

    public void setAntallPerEnhet(BigDecimal antallPerEnhet) {
        this.antallPerEnhet = antallPerEnhet;
    }

    public BigDecimal getMinsteBestillingsEnhet() {
        return minsteBestillingsEnhet;
    }

    public void setMinsteBestillingsEnhet(BigDecimal minsteBestillingsEnhet) {
        this.minsteBestillingsEnhet = minsteBestillingsEnhet;
    }

    public BigDecimal getKubikk() {
        return kubikk;
    }

    public void setKubikk(BigDecimal kubikk) {
        this.kubikk = kubikk;
    }

    public BigDecimal getVekt() {
        return vekt;
    }

    public void setVekt(BigDecimal vekt) {
        this.vekt = vekt;
    }

    public String getNobbNr() {
        return nobbNr;
    }

    public void setNobbNr(String nobbNr) {
        this.nobbNr = nobbNr;
    }

    public String getInnkjopsAvtale() {
        return innkjopsAvtale;
    }

    public void setInnkjopsAvtale(String innkjopsAvtale) {
        this.innkjopsAvtale = innkjopsAvtale;
    }

    public String getErstatningsvare() {
        return erstatningsvare;
    }

    public void setErstatningsvare(String erstatningsvare) {
        this.erstatningsvare = erstatningsvare;
    }

    public int getUtgatt1() {
        return utgatt1;
    }

    public void setUtgatt1(int utgatt1) {
        this.utgatt1 = utgatt1;
    }

    public int getUtgatt2() {
        return utgatt2;
    }

    public void setUtgatt2(int utgatt2) {
        this.utgatt2 = utgatt2;
    }

    /**
     * Returns the held object itself, so setting a price through it changes this item.
     */
    public JerniaMerchandisePrice getPriceInformation() {
        return priceInformation;
    }

    public void setPriceInformation(JerniaMerchandisePrice priceInformation) {
        this.priceInformation = priceInformation;
    }

    /**
     * Returns the live list rather than a copy, and the dialog adds EANs to it directly.
     */
    public List<String> getAdditionalEans() {
        return additionalEans;
    }

    /**
     * Replaces the list outright, and callers appending through the getter afterwards write to the
     * new list.
     */
    public void setAdditionalEans(List<String> additionalEans) {
        this.additionalEans = additionalEans;
    }
}
