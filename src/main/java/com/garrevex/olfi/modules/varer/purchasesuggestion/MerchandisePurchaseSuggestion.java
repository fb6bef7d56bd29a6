/*
 * Holds one row of a purchase suggestion as a plain bean, with a getter and setter for each field
 * and no logic of its own. The purchase suggestion dialog reads these rows to build order lines.
 * Only a row with a positive amount to order leads to a line, and its item id, storage id and unit
 * are copied into that line.
 */
package com.garrevex.olfi.modules.varer.purchasesuggestion;

import java.math.BigDecimal;

public class MerchandisePurchaseSuggestion {
    /**
     * Used by the dialog as the key for the supplier lookup and its per-item cache, and copied to
     * the order line, so rows with the same vareid share one database query.
     */
    private String vareid;
    /**
     * Shown in the dialog's warning message when no supplier is found for the item.
     */
    private String vareNavn;
    /**
     * Display text only, used in the dialog's progress message while the row is processed.
     */
    private String merchandiseIdAndName;
    /**
     * Display text only, shown next to the item in the progress message.
     */
    private String storageIdAndName;
    /**
     * Copied to the order line as its storage id; as a primitive it defaults to 0 until set.
     */
    private int lagerid;
    private String lagerNavn;
    /**
     * Copied to the order line as its unit, and shown in the progress message.
     */
    private String enhetId;
    private BigDecimal min_Bestilling;
    private BigDecimal max_Bestilling;
    private BigDecimal bestill_antall;
    private boolean bestillKode;
    private BigDecimal ordreEnhet;
    private BigDecimal dispEnhet;
    private String basisEnhet;
    private BigDecimal ordreBasis;
    private BigDecimal dispBasis;
    private BigDecimal dispInnkjop;
    /**
     * Decides whether the row is ordered at all: the dialog calls compareTo on it directly, so it
     * must be non-null, and only values above zero lead to an order line. The same value is
     * written to both quantity fields of the line.
     */
    private BigDecimal amountToOrder;
    /**
     * Primitive, so it defaults to 0 when never set; the dialog does not read it and looks the
     * supplier up from the item table instead.
     */
    private int leverandorNr;
    private String leverandorNavn;
    private String supplierIdAndName;

    public String getBasisEnhet() {
        return basisEnhet;
    }

    public void setBasisEnhet(String basisEnhet) {
        this.basisEnhet = basisEnhet;
    }

    public boolean isBestillKode() {
        return bestillKode;
    }

    public void setBestillKode(boolean bestillKode) {
        this.bestillKode = bestillKode;
    }

    public BigDecimal getBestill_antall() {
        return bestill_antall;
    }

    public void setBestill_antall(BigDecimal bestill_antall) {
        this.bestill_antall = bestill_antall;
    }

    public BigDecimal getDispBasis() {
        return dispBasis;
    }

    public void setDispBasis(BigDecimal dispBasis) {
        this.dispBasis = dispBasis;
    }

    public BigDecimal getDispEnhet() {
        return dispEnhet;
    }

    public void setDispEnhet(BigDecimal dispEnhet) {
        this.dispEnhet = dispEnhet;
    }

    public BigDecimal getDispInnkjop() {
        return dispInnkjop;
    }

    public void setDispInnkjop(BigDecimal dispInnkjop) {
        this.dispInnkjop = dispInnkjop;
    }

    public String getEnhetId() {
        return enhetId;
    }

    public void setEnhetId(String enhetId) {
        this.enhetId = enhetId;
    }

    public String getLagerNavn() {
        return lagerNavn;
    }

    public void setLagerNavn(String lagerNavn) {
        this.lagerNavn = lagerNavn;
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        this.lagerid = lagerid;
    }

    public BigDecimal getMax_Bestilling() {
        return max_Bestilling;
    }

    public void setMax_Bestilling(BigDecimal max_Bestilling) {
        this.max_Bestilling = max_Bestilling;
    }

    public BigDecimal getMin_Bestilling() {
        return min_Bestilling;
    }

    public void setMin_Bestilling(BigDecimal min_Bestilling) {
        this.min_Bestilling = min_Bestilling;
    }

    public BigDecimal getOrdreBasis() {
        return ordreBasis;
    }

    public void setOrdreBasis(BigDecimal ordreBasis) {
        this.ordreBasis = ordreBasis;
    }

    public BigDecimal getOrdreEnhet() {
        return ordreEnhet;
    }

    public void setOrdreEnhet(BigDecimal ordreEnhet) {
        this.ordreEnhet = ordreEnhet;
    }

    public String getVareNavn() {
        return vareNavn;
    }

    public void setVareNavn(String vareNavn) {
        this.vareNavn = vareNavn;
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        this.vareid = vareid;
    }

    public BigDecimal getAmountToOrder() {
        return amountToOrder;
    }

    public void setAmountToOrder(BigDecimal amountToOrder) {
        this.amountToOrder = amountToOrder;
    }

    public String getMerchandiseIdAndName() {
        return merchandiseIdAndName;
    }

    public void setMerchandiseIdAndName(String merchandiseIdAndName) {
        this.merchandiseIdAndName = merchandiseIdAndName;
    }

    public String getStorageIdAndName() {
        return storageIdAndName;
    }

    public void setStorageIdAndName(String storageIdAndName) {
        this.storageIdAndName = storageIdAndName;
    }

    public String getLeverandorNavn() {
        return leverandorNavn;
    }

    public void setLeverandorNavn(String leverandorNavn) {
        this.leverandorNavn = leverandorNavn;
    }

    public int getLeverandorNr() {
        return leverandorNr;
    }

    public void setLeverandorNr(int leverandorNr) {
        this.leverandorNr = leverandorNr;
    }

    public String getSupplierIdAndName() {
        return supplierIdAndName;
    }

    public void setSupplierIdAndName(String supplierIdAndName) {
        this.supplierIdAndName = supplierIdAndName;
    }
}
