/*
 * Product record extended with the readable values a package label prints: names for the profile,
 * wood species, treatment and quality codes, the NOBB module number and text, a GTIN, and the
 * packages of this product. PackageLabelXmlBuilder copies the product's bean properties into it
 * and then fills these extra fields.
 */
package com.garrevex.olfi.modules.varer.trelast.report.packagelabel;

import com.garrevex.dataObjects.varerObject;

public class PackageLabelMerchandise extends varerObject {
    
    /**
     * Starts empty; the builder adds each package of this product only after all input packages
     * have been grouped.
     */
    private PackageLabelWoodworkDataList woodworkDataList = new PackageLabelWoodworkDataList();
    
    /**
     * Each name is looked up from the matching code value inherited from the product, each through
     * its own name map.
     */
    private String vol_profilNavn;
    private String vol_treslagNavn;
    private String vol_behandlingNavn;
    private String vol_kvalitetNavn;

    /**
     * Taken from the product's nobb_varer row; both stay null when no row exists.
     */
    private String nobbModulNr;
    private String nobbModulText;
    
    /**
     * Stays null when the GTIN lookup throws.
     */
    private String gtin;
    
    public String getVol_behandlingNavn() {
        return vol_behandlingNavn;
    }

    public void setVol_behandlingNavn(String vol_behandlingNavn) {
        this.vol_behandlingNavn = vol_behandlingNavn;
    }

    public String getVol_kvalitetNavn() {
        return vol_kvalitetNavn;
    }

    public void setVol_kvalitetNavn(String vol_kvalitetNavn) {
        this.vol_kvalitetNavn = vol_kvalitetNavn;
    }

    public String getVol_profilNavn() {
        return vol_profilNavn;
    }

    public void setVol_profilNavn(String vol_profilNavn) {
        this.vol_profilNavn = vol_profilNavn;
    }

    public String getVol_treslagNavn() {
        return vol_treslagNavn;
    }

    public void setVol_treslagNavn(String vol_treslagNavn) {
        this.vol_treslagNavn = vol_treslagNavn;
    }

    public PackageLabelWoodworkDataList getWoodworkDataList() {
        return woodworkDataList;
    }

    public void setWoodworkDataList(PackageLabelWoodworkDataList woodworkDataList) {
        this.woodworkDataList = woodworkDataList;
    }

    public String getNobbModulNr() {
        return nobbModulNr;
    }

    public void setNobbModulNr(String nobbModulNr) {
        this.nobbModulNr = nobbModulNr;
    }

    public String getNobbModulText() {
        return nobbModulText;
    }

    public void setNobbModulText(String nobbModulText) {
        this.nobbModulText = nobbModulText;
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }
    

}
