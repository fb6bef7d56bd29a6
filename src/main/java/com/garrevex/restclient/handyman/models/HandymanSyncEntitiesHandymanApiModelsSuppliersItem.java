/*
 * Describes a supplier item: item numbers, description, group, unit, order unit, cost price, price
 * and VAT rate. All values are stored as given, and nothing computes a price from another.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsSuppliersItem {
    /**
     * Every number here is a Double wrapper, so an unset price, cost price, VAT rate or order unit
     * is null, not 0.0. Arithmetic on a getter result unboxes it and throws a NullPointerException
     * in that case.
     */
    private Double costPrice;
    private String itemNo;
    private Double price;
    private String unit;
    private Double vaTRate;
    private String description;
    private String itemGroup;
    /**
     * itemNo2 is typed as Object, so it can hold any value, and it has no getter.
     */
    private Object itemNo2;
    private Double orderUnit;

    public Double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Double costPrice) {
        this.costPrice = costPrice;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Double getVaTRate() {
        return vaTRate;
    }

    public void setVaTRate(Double vaTRate) {
        this.vaTRate = vaTRate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

    public void setItemNo2(Object itemNo2) {
        this.itemNo2 = itemNo2;
    }

    public void setOrderUnit(Double orderUnit) {
        this.orderUnit = orderUnit;
    }

}
