/*
 * Builds one price query that Gson writes to JSON as part of the getPrice body; it has setters
 * only, since Gson reads the private fields directly.
 */
package com.garrevex.restclient.ERPPriceLookupAPI.model;

import java.math.BigDecimal;

public class PriceQueryModel {
    private BigDecimal compositeProductCostPrice;
    /**
     * A primitive, so it is always written, as false when never set.
     */
    private boolean compositeProductPrice;
    private BigDecimal compositeProductSalesPrice;
    /**
     * Object fields left null are left out of the JSON, since the Gson in ApiClient is not set to
     * write nulls.
     */
    private Long customerAgreement;
    private Long customerId;
    private BigDecimal productCostPrice;
    private String productNumber;
    private BigDecimal standardProductPrice;

    public void setCompositeProductCostPrice(BigDecimal compositeProductCostPrice) {
        this.compositeProductCostPrice = compositeProductCostPrice;
    }

    public void setCompositeProductPrice(boolean compositeProductPrice) {
        this.compositeProductPrice = compositeProductPrice;
    }

    public void setCompositeProductSalesPrice(BigDecimal compositeProductSalesPrice) {
        this.compositeProductSalesPrice = compositeProductSalesPrice;
    }

    public void setCustomerAgreement(Long customerAgreement) {
        this.customerAgreement = customerAgreement;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setProductCostPrice(BigDecimal productCostPrice) {
        this.productCostPrice = productCostPrice;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setStandardProductPrice(BigDecimal standardProductPrice) {
        this.standardProductPrice = standardProductPrice;
    }

}
