/*
 * Plain data holder for a material line: item number, quantity, unit, prices, VAT rate, date,
 * phase, two kb strings and three entity references. Its getters and setters do no checks, so any
 * value, null included, is kept as given. Nothing here computes totals or links the prices to the
 * quantity.
 */
package com.garrevex.restclient.handyman.models;

import java.util.Date;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial {
    private String backOfficeId;
    /**
     * customerPrice, price and vaTRate are primitive doubles. A material never given them reads
     * 0.0, and a caller cannot tell that from a real zero.
     */
    private double customerPrice;
    private Date date;
    private String description;
    /**
     * The three references are held as the objects passed in. Their getters return those same
     * instances, so a change made through a getter changes this material too.
     */
    private HandymanSyncEntitiesHandymanApiModelsEntity employeeReference;
    /**
     * hsId is an Integer and stays null until setHsId is called.
     */
    private Integer hsId;
    private String itemNo;
    private String kb1;
    private String kb2;
    private String phase;
    private double price;
    /**
     * quantity is a Double and is null when unset. An expression such as getQuantity() *
     * getPrice() unboxes it and throws a NullPointerException in that case.
     */
    private Double quantity;
    private HandymanSyncEntitiesHandymanApiModelsEntity storeReference;
    private String unit;
    private HandymanSyncEntitiesHandymanApiModelsEntity wholesalerReference;
    private Boolean agreedPrice;
    private double vaTRate;
    private String reference;

    public String getBackOfficeId() {
        return backOfficeId;
    }

    public double getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(double customerPrice) {
        this.customerPrice = customerPrice;
    }

    /**
     * Returns the stored Date itself. Date is mutable, so calling setTime on the result changes
     * this material's date.
     */
    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getEmployeeReference() {
        return employeeReference;
    }

    public Integer getHsId() {
        return hsId;
    }

    public void setHsId(Integer hsId) {
        this.hsId = hsId;
    }

    public String getItemNo() {
        return itemNo;
    }

    public String getKb1() {
        return kb1;
    }

    public String getKb2() {
        return kb2;
    }

    public String getPhase() {
        return phase;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getStoreReference() {
        return storeReference;
    }

    public String getUnit() {
        return unit;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getWholesalerReference() {
        return wholesalerReference;
    }

    /**
     * Returns the Boolean wrapper, which is null when unset. Writing if (m.isAgreedPrice()) then
     * throws a NullPointerException.
     */
    public Boolean isAgreedPrice() {
        return agreedPrice;
    }

    public void setVaTRate(double vaTRate) {
        this.vaTRate = vaTRate;
    }

    public void setBackOfficeId(String backOfficeId) {
        this.backOfficeId = backOfficeId;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setAgreedPrice(Boolean agreedPrice) {
        this.agreedPrice = agreedPrice;
    }

    public void setKb1(String kb1) {
        this.kb1 = kb1;
    }

    public void setKb2(String kb2) {
        this.kb2 = kb2;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setEmployeeReference(HandymanSyncEntitiesHandymanApiModelsEntity employeeReference) {
        this.employeeReference = employeeReference;
    }

    public void setStoreReference(HandymanSyncEntitiesHandymanApiModelsEntity storeReference) {
        this.storeReference = storeReference;
    }

    public void setWholesalerReference(HandymanSyncEntitiesHandymanApiModelsEntity wholesalerReference) {
        this.wholesalerReference = wholesalerReference;
    }

}
