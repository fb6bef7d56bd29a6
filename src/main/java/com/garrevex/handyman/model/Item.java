/*
 * Describes one merchandise item: its number, description and unit as text, and its price, cost
 * price, order unit and VAT rate as doubles. The double fields hold 0.0 until set, while the text
 * fields start as null. The setters store values as given, with no range checks.
 */
package com.garrevex.handyman.model;

/**
 * A Handyman merchandise item.
 */
public class Item {

    private String itemNo;
    private String description;
    private String unit;
    private double price;
    private double costPrice;
    private double orderUnit;
    private double VATRate;

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public void setOrderUnit(double orderUnit) {
        this.orderUnit = orderUnit;
    }

    public void setVATRate(double VATRate) {
        this.VATRate = VATRate;
    }
}
