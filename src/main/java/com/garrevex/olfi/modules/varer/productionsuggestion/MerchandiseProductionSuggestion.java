/*
 * Holds one merchandise and storage row of a production suggestion as a mutable bean with a getter
 * and setter per field. The selected flag is what the report action in
 * ProductionSuggestionComponent checks when picking rows to pass to the report viewer. Every other
 * value is set from outside, and no field is computed from another.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion;

import java.math.BigDecimal;

public class MerchandiseProductionSuggestion {

    /**
     * Rows start unselected, so a row only reaches the report after setSelected(true).
     */
    private boolean selected = false;
    private String vareid;
    private String vareNavn;
    /**
     * These combined display strings are set separately and are not kept in step with vareid,
     * vareNavn, lagerid or lagerNavn.
     */
    private String merchandiseIdAndName;
    private String storageIdAndName;
    /**
     * As an int, lagerid reads 0 until it is set, while the String fields read null.
     */
    private int lagerid;
    private String lagerNavn;
    private String enhetId;
    /**
     * Every BigDecimal field stays null until its setter is called, so callers doing arithmetic
     * must handle null.
     */
    private BigDecimal min_Bestilling;
    private BigDecimal max_Bestilling;
    private BigDecimal bestill_antall;
    private BigDecimal ordreEnhet;
    private BigDecimal dispEnhet;
    private String basisEnhet;
    private BigDecimal ordreBasis;
    private BigDecimal dispBasis;
    private BigDecimal dispInnkjop;
    private BigDecimal amountToOrder;

    /**
     * Leaves every field at its default, so the object is only usable once the caller has filled
     * it through the setters.
     */
    public MerchandiseProductionSuggestion() {
    }

    public String getBasisEnhet() {
        return basisEnhet;
    }

    public void setBasisEnhet(String basisEnhet) {
        this.basisEnhet = basisEnhet;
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

    public boolean isSelected() {
        return selected;
    }

    /**
     * Nothing is checked or recalculated here; the flag is only read when a report is generated.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
