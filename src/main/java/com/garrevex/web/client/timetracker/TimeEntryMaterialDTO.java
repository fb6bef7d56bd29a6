/*
 * Read-only material line on a time entry: product number and name, quantity, unit price and
 * discount. All are wrapper types, so missing values read null.
 */
package com.garrevex.web.client.timetracker;

public class TimeEntryMaterialDTO {
    private Integer discount;
    private String productName;
    private String productNo;
    private Double quantity;
    private Integer unitPrice;

    public Integer getDiscount() {
        return discount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNo() {
        return productNo;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Integer getUnitPrice() {
        return unitPrice;
    }

}
