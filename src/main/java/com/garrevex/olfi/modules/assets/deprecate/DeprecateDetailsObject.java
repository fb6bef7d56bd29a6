/*
 * Holds eight BigDecimal depreciation figures, each set and read through a plain getter and
 * setter. Nothing is calculated or checked here: the fields start as null, and whatever the caller
 * stores, including null or a negative amount, is returned as is.
 */
package com.garrevex.olfi.modules.assets.deprecate;

import java.math.BigDecimal;

public class DeprecateDetailsObject {

    /**
     * The fields are independent, so setting purchaseValue or accumulatedDeprecation does not
     * update restValue or currentValue; the caller must keep them consistent.
     */
    private BigDecimal purchaseValue;
    private BigDecimal restValue;
    private BigDecimal accumulatedDeprecation;
    private BigDecimal thisYearsIB;
    private BigDecimal thisYearsDeprecation;
    private BigDecimal thisYearsUB;
    private BigDecimal deprecationPerMonth;
    private BigDecimal currentValue;

    /**
     * Leaves every field null, so callers must set each figure they later read or guard against
     * null before doing arithmetic.
     */
    public DeprecateDetailsObject() {
        
    }

    public BigDecimal getAccumulatedDeprecation() {
        return accumulatedDeprecation;
    }

    public void setAccumulatedDeprecation(BigDecimal accumulatedDeprecation) {
        this.accumulatedDeprecation = accumulatedDeprecation;
    }

    public BigDecimal getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(BigDecimal currentValue) {
        this.currentValue = currentValue;
    }

    public BigDecimal getDeprecationPerMonth() {
        return deprecationPerMonth;
    }

    public void setDeprecationPerMonth(BigDecimal deprecationPerMonth) {
        this.deprecationPerMonth = deprecationPerMonth;
    }

    public BigDecimal getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(BigDecimal purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public BigDecimal getRestValue() {
        return restValue;
    }

    public void setRestValue(BigDecimal restValue) {
        this.restValue = restValue;
    }

    public BigDecimal getThisYearsDeprecation() {
        return thisYearsDeprecation;
    }

    public void setThisYearsDeprecation(BigDecimal thisYearsDeprecation) {
        this.thisYearsDeprecation = thisYearsDeprecation;
    }

    public BigDecimal getThisYearsIB() {
        return thisYearsIB;
    }

    public void setThisYearsIB(BigDecimal thisYearsIB) {
        this.thisYearsIB = thisYearsIB;
    }

    public BigDecimal getThisYearsUB() {
        return thisYearsUB;
    }

    public void setThisYearsUB(BigDecimal thisYearsUB) {
        this.thisYearsUB = thisYearsUB;
    }
    
}
