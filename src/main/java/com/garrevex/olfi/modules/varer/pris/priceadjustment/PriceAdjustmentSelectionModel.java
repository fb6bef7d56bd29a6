/*
 * Carries the choices made in PriceAdjustmentSelectionComponent. Which id matters depends on the
 * mode: agreement in fixed-price mode, priceChange in price-change mode. An id that is not set
 * stays 0, and both booleans default to false.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment;

public class PriceAdjustmentSelectionModel {
    private int agreement;
    private int priceChange;
    private boolean useDefaultPrice;
    private boolean ignoreFreeMerchandise;
    /**
     * Filter text from the goods panel's getSqlWithoutWhere, so it comes without the WHERE
     * keyword.
     */
    private String merchandiseSelectionWhere;

    public int getAgreement() {
        return agreement;
    }

    public void setAgreement(int agreement) {
        this.agreement = agreement;
    }

    public int getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(int priceChange) {
        this.priceChange = priceChange;
    }

    public boolean isUseDefaultPrice() {
        return useDefaultPrice;
    }

    public void setUseDefaultPrice(boolean useDefaultPrice) {
        this.useDefaultPrice = useDefaultPrice;
    }

    public boolean isIgnoreFreeMerchandise() {
        return ignoreFreeMerchandise;
    }

    public void setIgnoreFreeMerchandise(boolean ignoreFreeMerchandise) {
        this.ignoreFreeMerchandise = ignoreFreeMerchandise;
    }

    public String getMerchandiseSelectionWhere() {
        return merchandiseSelectionWhere;
    }

    public void setMerchandiseSelectionWhere(String merchandiseSelectionWhere) {
        this.merchandiseSelectionWhere = merchandiseSelectionWhere;
    }
    
    
}
