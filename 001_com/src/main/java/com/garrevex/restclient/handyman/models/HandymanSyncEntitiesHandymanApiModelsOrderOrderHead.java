package com.garrevex.restclient.handyman.models;

import java.util.Date;
import java.util.List;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderHead {
    public static final String OrderTypeEnum;
    public static final String UsePhaseEnum;
    private Object contactName;
    private Object customerReference;
    private Object defKB1;
    private Object defKB2;
    private Object defPhase;
    private HandymanSyncEntitiesHandymanApiModelsEntity departmentReference;
    private double estimatedHours;
    private Date finishDate;
    private double fixedPrice;
    private Object invoiceInfo;
    private HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress location;
    private HandymanSyncEntitiesHandymanApiModelsEntity managerReference;
    private Date orderDate;
    private Integer orderDelay;
    private Object orderType;
    private Object requsition;
    private HandymanSyncEntitiesHandymanApiModelsEntity siteReference;
    private Date startDate;
    private Object telephone1;
    private Object telephone2;
    private boolean completed;
    private boolean isInternalOrder;
    private List<HandymanSyncEntitiesHandymanApiModelsOrderOrderHeadKBValue> kbValueList;
    private String orderName;
    private double vaTRate;

    public Object getContactName() {
        return contactName;
    }

    public Object getCustomerReference() {
        return customerReference;
    }

    public Object getDefKB1() {
        return defKB1;
    }

    public Object getDefKB2() {
        return defKB2;
    }

    public Object getDefPhase() {
        return defPhase;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getDepartmentReference() {
        return departmentReference;
    }

    public double getEstimatedHours() {
        return estimatedHours;
    }

    public void setEstimatedHours(double estimatedHours) {
        this.estimatedHours = estimatedHours;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public Object getInvoiceInfo() {
        return invoiceInfo;
    }

    public HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress getLocation() {
        return location;
    }

    public void setLocation(HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress location) {
        this.location = location;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getManagerReference() {
        return managerReference;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public Integer getOrderDelay() {
        return orderDelay;
    }

    public Object getOrderType() {
        return orderType;
    }

    public Object getRequsition() {
        return requsition;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getSiteReference() {
        return siteReference;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Object getTelephone1() {
        return telephone1;
    }

    public Object getTelephone2() {
        return telephone2;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isIsInternalOrder() {
        return isInternalOrder;
    }

    public void setKbValueList(List<HandymanSyncEntitiesHandymanApiModelsOrderOrderHeadKBValue> kbValueList) {
        this.kbValueList = kbValueList;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setVaTRate(double vaTRate) {
        this.vaTRate = vaTRate;
    }

}
