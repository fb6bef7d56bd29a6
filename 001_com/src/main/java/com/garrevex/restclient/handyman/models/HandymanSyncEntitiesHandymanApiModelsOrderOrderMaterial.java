package com.garrevex.restclient.handyman.models;

import java.util.Date;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial {
    private String backOfficeId;
    private double customerPrice;
    private Date date;
    private Object description;
    private HandymanSyncEntitiesHandymanApiModelsEntity employeeReference;
    private Object hsId;
    private Object itemNo;
    private Object kb1;
    private Object kb2;
    private Object phase;
    private double price;
    private double quantity;
    private HandymanSyncEntitiesHandymanApiModelsEntity storeReference;
    private Object unit;
    private HandymanSyncEntitiesHandymanApiModelsEntity wholesalerReference;
    private boolean agreedPrice;
    private double vaTRate;

    public String getBackOfficeId() {
        return backOfficeId;
    }

    public double getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(double customerPrice) {
        this.customerPrice = customerPrice;
    }

    public Date getDate() {
        return date;
    }

    public Object getDescription() {
        return description;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getEmployeeReference() {
        return employeeReference;
    }

    public Object getHsId() {
        return hsId;
    }

    public void setHsId(Object hsId) {
        this.hsId = hsId;
    }

    public Object getItemNo() {
        return itemNo;
    }

    public Object getKb1() {
        return kb1;
    }

    public Object getKb2() {
        return kb2;
    }

    public Object getPhase() {
        return phase;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getStoreReference() {
        return storeReference;
    }

    public Object getUnit() {
        return unit;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getWholesalerReference() {
        return wholesalerReference;
    }

    public boolean isAgreedPrice() {
        return agreedPrice;
    }

    public void setVaTRate(double vaTRate) {
        this.vaTRate = vaTRate;
    }

}
