/*
 * Mutable record of one order line's price decision, filled entirely through setters and read back
 * through getters. No value here is computed or cross-checked, so whoever populates it decides
 * what each field holds and must keep the fields consistent. Amounts start at BigDecimal.ZERO and
 * the two factors start at BigDecimal.ONE, so a report with nothing set reads as zero prices under
 * a neutral factor instead of failing on null. Notes and candidates are the only collections: each
 * is created once, never replaced, and grows through the list its getter hands out.
 */
package com.garrevex.olfi.modules.ordre.pricing;

import com.garrevex.olfi.modules.varer.pris.prisObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so every int identifier starts at 0, every
 * boolean at false, and the strings and calculatedPrice at null until a setter runs.
 */
public class OrderLinePriceDecisionReport {

    private String merchandiseId;
    private String merchandiseName;
    private int orderId;
    private int lineId;
    private int customerId;
    private int orderedByCustomerId;
    /**
     * Stored independently of customerId and orderedByCustomerId. Nothing here ties it to either
     * of them, or sets usedOrderedByCustomerDiscount when it equals orderedByCustomerId.
     */
    private int effectiveDiscountCustomerId;
    /**
     * Agreement ids are plain ints with 0 as the untouched default, so a reader cannot tell an id
     * that was never set from one explicitly set to 0.
     */
    private int orderPriceAgreementId;
    private int effectiveCustomerPriceAgreementId;
    private int effectiveCustomerFixedPriceAgreementId;
    private int companyStandardPriceAgreementId;
    private int companyStandardFixedPriceAgreementId;
    private boolean companyAlwaysUsePriceAgreement;
    private boolean companyUseHeaderLineDiscount;
    private boolean structurePrice;
    private boolean discountMerchandise;
    private boolean usedOrderedByCustomerDiscount;

    private String orderCurrencyId;
    /**
     * Starts at ONE so that multiplying by a factor that was never set leaves the amount
     * unchanged, e.g. 100 × 1 = 100. A ZERO default would turn every converted amount into 0.
     */
    private BigDecimal orderCurrencyFactor = BigDecimal.ONE;

    /**
     * Amounts start at ZERO rather than null, so arithmetic or formatting on an untouched field
     * yields 0 instead of a NullPointerException. A setter can still store null over the default.
     */
    private BigDecimal merchandiseSalesPrice = BigDecimal.ZERO;
    private BigDecimal merchandiseCostPrice = BigDecimal.ZERO;
    private BigDecimal merchandisePurchasePrice = BigDecimal.ZERO;
    private BigDecimal structureSalesPrice = BigDecimal.ZERO;
    private BigDecimal structureCostPrice = BigDecimal.ZERO;

    private BigDecimal currentUnitPrice = BigDecimal.ZERO;
    private BigDecimal currentSalesUnitPrice = BigDecimal.ZERO;
    private BigDecimal currentCurrencyUnitPrice = BigDecimal.ZERO;
    private BigDecimal currentLineDiscount = BigDecimal.ZERO;
    /**
     * Like the currency factor, this starts at ONE, unlike the neighbouring current amounts, which
     * start at ZERO.
     */
    private BigDecimal currentValueFactor = BigDecimal.ONE;
    private BigDecimal currentHeaderLineDiscount = BigDecimal.ZERO;

    /**
     * Stays null until setCalculatedPrice is called, since no ZERO-like default exists for it, so
     * readers must handle null.
     */
    private prisObject calculatedPrice;
    private String fixedPriceSource;
    /**
     * The selected source and reason are independent strings, and setting one never changes the
     * other.
     */
    private String selectedPriceSource;
    private String selectedPriceReason;
    /**
     * A stored flag, not a derived one: it is not recomputed when the current or calculated prices
     * change, so it holds whatever the caller last set.
     */
    private boolean currentMatchesCalculated;
    private BigDecimal calculatedDisplayPrice = BigDecimal.ZERO;
    private BigDecimal calculatedDisplayDiscount = BigDecimal.ZERO;

    /**
     * Final and created along with the object, so the same list instance lives for the whole life
     * of the report. Entries keep insertion order, and duplicates are kept.
     */
    private final List<String> notes = new ArrayList<String>();
    /**
     * Like notes, this is filled in place by callers, and there is no setter to replace it; it can
     * only be changed through the list itself.
     */
    private final List<OrderLinePriceDecisionCandidate> candidates = new ArrayList<OrderLinePriceDecisionCandidate>();

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getOrderedByCustomerId() {
        return orderedByCustomerId;
    }

    public void setOrderedByCustomerId(int orderedByCustomerId) {
        this.orderedByCustomerId = orderedByCustomerId;
    }

    public int getEffectiveDiscountCustomerId() {
        return effectiveDiscountCustomerId;
    }

    public void setEffectiveDiscountCustomerId(int effectiveDiscountCustomerId) {
        this.effectiveDiscountCustomerId = effectiveDiscountCustomerId;
    }

    public int getOrderPriceAgreementId() {
        return orderPriceAgreementId;
    }

    public void setOrderPriceAgreementId(int orderPriceAgreementId) {
        this.orderPriceAgreementId = orderPriceAgreementId;
    }

    public int getEffectiveCustomerPriceAgreementId() {
        return effectiveCustomerPriceAgreementId;
    }

    public void setEffectiveCustomerPriceAgreementId(int effectiveCustomerPriceAgreementId) {
        this.effectiveCustomerPriceAgreementId = effectiveCustomerPriceAgreementId;
    }

    public int getEffectiveCustomerFixedPriceAgreementId() {
        return effectiveCustomerFixedPriceAgreementId;
    }

    public void setEffectiveCustomerFixedPriceAgreementId(int effectiveCustomerFixedPriceAgreementId) {
        this.effectiveCustomerFixedPriceAgreementId = effectiveCustomerFixedPriceAgreementId;
    }

    public int getCompanyStandardPriceAgreementId() {
        return companyStandardPriceAgreementId;
    }

    public void setCompanyStandardPriceAgreementId(int companyStandardPriceAgreementId) {
        this.companyStandardPriceAgreementId = companyStandardPriceAgreementId;
    }

    public int getCompanyStandardFixedPriceAgreementId() {
        return companyStandardFixedPriceAgreementId;
    }

    public void setCompanyStandardFixedPriceAgreementId(int companyStandardFixedPriceAgreementId) {
        this.companyStandardFixedPriceAgreementId = companyStandardFixedPriceAgreementId;
    }

    public boolean isCompanyAlwaysUsePriceAgreement() {
        return companyAlwaysUsePriceAgreement;
    }

    public void setCompanyAlwaysUsePriceAgreement(boolean companyAlwaysUsePriceAgreement) {
        this.companyAlwaysUsePriceAgreement = companyAlwaysUsePriceAgreement;
    }

    public boolean isCompanyUseHeaderLineDiscount() {
        return companyUseHeaderLineDiscount;
    }

    public void setCompanyUseHeaderLineDiscount(boolean companyUseHeaderLineDiscount) {
        this.companyUseHeaderLineDiscount = companyUseHeaderLineDiscount;
    }

    public boolean isStructurePrice() {
        return structurePrice;
    }

    public void setStructurePrice(boolean structurePrice) {
        this.structurePrice = structurePrice;
    }

    public boolean isDiscountMerchandise() {
        return discountMerchandise;
    }

    public void setDiscountMerchandise(boolean discountMerchandise) {
        this.discountMerchandise = discountMerchandise;
    }

    public boolean isUsedOrderedByCustomerDiscount() {
        return usedOrderedByCustomerDiscount;
    }

    public void setUsedOrderedByCustomerDiscount(boolean usedOrderedByCustomerDiscount) {
        this.usedOrderedByCustomerDiscount = usedOrderedByCustomerDiscount;
    }

    public String getOrderCurrencyId() {
        return orderCurrencyId;
    }

    public void setOrderCurrencyId(String orderCurrencyId) {
        this.orderCurrencyId = orderCurrencyId;
    }

    public BigDecimal getOrderCurrencyFactor() {
        return orderCurrencyFactor;
    }

    /**
     * Stores the argument as given. Passing null replaces the ONE default, and
     * getOrderCurrencyFactor then returns null.
     */
    public void setOrderCurrencyFactor(BigDecimal orderCurrencyFactor) {
        this.orderCurrencyFactor = orderCurrencyFactor;
    }

    public BigDecimal getMerchandiseSalesPrice() {
        return merchandiseSalesPrice;
    }

    public void setMerchandiseSalesPrice(BigDecimal merchandiseSalesPrice) {
        this.merchandiseSalesPrice = merchandiseSalesPrice;
    }

    public BigDecimal getMerchandiseCostPrice() {
        return merchandiseCostPrice;
    }

    public void setMerchandiseCostPrice(BigDecimal merchandiseCostPrice) {
        this.merchandiseCostPrice = merchandiseCostPrice;
    }

    public BigDecimal getMerchandisePurchasePrice() {
        return merchandisePurchasePrice;
    }

    public void setMerchandisePurchasePrice(BigDecimal merchandisePurchasePrice) {
        this.merchandisePurchasePrice = merchandisePurchasePrice;
    }

    public BigDecimal getStructureSalesPrice() {
        return structureSalesPrice;
    }

    public void setStructureSalesPrice(BigDecimal structureSalesPrice) {
        this.structureSalesPrice = structureSalesPrice;
    }

    public BigDecimal getStructureCostPrice() {
        return structureCostPrice;
    }

    public void setStructureCostPrice(BigDecimal structureCostPrice) {
        this.structureCostPrice = structureCostPrice;
    }

    public BigDecimal getCurrentUnitPrice() {
        return currentUnitPrice;
    }

    public void setCurrentUnitPrice(BigDecimal currentUnitPrice) {
        this.currentUnitPrice = currentUnitPrice;
    }

    public BigDecimal getCurrentSalesUnitPrice() {
        return currentSalesUnitPrice;
    }

    public void setCurrentSalesUnitPrice(BigDecimal currentSalesUnitPrice) {
        this.currentSalesUnitPrice = currentSalesUnitPrice;
    }

    public BigDecimal getCurrentCurrencyUnitPrice() {
        return currentCurrencyUnitPrice;
    }

    public void setCurrentCurrencyUnitPrice(BigDecimal currentCurrencyUnitPrice) {
        this.currentCurrencyUnitPrice = currentCurrencyUnitPrice;
    }

    public BigDecimal getCurrentLineDiscount() {
        return currentLineDiscount;
    }

    public void setCurrentLineDiscount(BigDecimal currentLineDiscount) {
        this.currentLineDiscount = currentLineDiscount;
    }

    public BigDecimal getCurrentValueFactor() {
        return currentValueFactor;
    }

    public void setCurrentValueFactor(BigDecimal currentValueFactor) {
        this.currentValueFactor = currentValueFactor;
    }

    public BigDecimal getCurrentHeaderLineDiscount() {
        return currentHeaderLineDiscount;
    }

    public void setCurrentHeaderLineDiscount(BigDecimal currentHeaderLineDiscount) {
        this.currentHeaderLineDiscount = currentHeaderLineDiscount;
    }

    public prisObject getCalculatedPrice() {
        return calculatedPrice;
    }

    public void setCalculatedPrice(prisObject calculatedPrice) {
        this.calculatedPrice = calculatedPrice;
    }

    public String getFixedPriceSource() {
        return fixedPriceSource;
    }

    public void setFixedPriceSource(String fixedPriceSource) {
        this.fixedPriceSource = fixedPriceSource;
    }

    public String getSelectedPriceSource() {
        return selectedPriceSource;
    }

    public void setSelectedPriceSource(String selectedPriceSource) {
        this.selectedPriceSource = selectedPriceSource;
    }

    public String getSelectedPriceReason() {
        return selectedPriceReason;
    }

    public void setSelectedPriceReason(String selectedPriceReason) {
        this.selectedPriceReason = selectedPriceReason;
    }

    public boolean isCurrentMatchesCalculated() {
        return currentMatchesCalculated;
    }

    public void setCurrentMatchesCalculated(boolean currentMatchesCalculated) {
        this.currentMatchesCalculated = currentMatchesCalculated;
    }

    public BigDecimal getCalculatedDisplayPrice() {
        return calculatedDisplayPrice;
    }

    public void setCalculatedDisplayPrice(BigDecimal calculatedDisplayPrice) {
        this.calculatedDisplayPrice = calculatedDisplayPrice;
    }

    public BigDecimal getCalculatedDisplayDiscount() {
        return calculatedDisplayDiscount;
    }

    public void setCalculatedDisplayDiscount(BigDecimal calculatedDisplayDiscount) {
        this.calculatedDisplayDiscount = calculatedDisplayDiscount;
    }

    /**
     * Returns the internal list itself rather than a copy, so adding to it changes this report;
     * that is the only way notes get added.
     */
    public List<String> getNotes() {
        return notes;
    }

    /**
     * Same for candidates: callers append entries directly to the returned list, and every holder
     * of that reference sees later additions.
     */
    public List<OrderLinePriceDecisionCandidate> getCandidates() {
        return candidates;
    }
}
