/*
 * Holds three product settings for one order line, each with a plain getter and setter and a
 * starting value, so a new instance can be read before any setter runs.
 */
package com.garrevex.olfi.modules.kundesenter.model;

import java.math.BigDecimal;

public class OrderLineProductInfo {
    private boolean isPakkevare = false;
    /**
     * Starts as an empty string rather than null, so it can be compared or joined without a null
     * check.
     */
    private String basicStorageUnit = "";
    /**
     * Starts at one, so multiplying a quantity by it leaves the quantity unchanged until a real
     * factor is set.
     */
    private BigDecimal enhetFactorForPAKromBaseUnit = BigDecimal.ONE;

    public boolean isIsPakkevare() {
        return isPakkevare;
    }

    public void setIsPakkevare(boolean isPakkevare) {
        this.isPakkevare = isPakkevare;
    }

    public String getBasicStorageUnit() {
        return basicStorageUnit;
    }

    public void setBasicStorageUnit(String basicStorageUnit) {
        this.basicStorageUnit = basicStorageUnit;
    }

    public BigDecimal getEnhetFactorForPAKromBaseUnit() {
        return enhetFactorForPAKromBaseUnit;
    }

    public void setEnhetFactorForPAKromBaseUnit(BigDecimal enhetFactorForPAKromBaseUnit) {
        this.enhetFactorForPAKromBaseUnit = enhetFactorForPAKromBaseUnit;
    }
    
    
}
