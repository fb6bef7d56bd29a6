package com.garrevex.restclient.handyman.models;

import java.util.Date;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration {
    private double amount;
    private String backOfficeId;
    private Date date;
    private HandymanSyncEntitiesHandymanApiModelsEntity employeeReference;
    private Object hsId;
    private Object info;
    private Object kb1;
    private Object kb2;
    private Object phase;
    private double price;
    private HandymanSyncEntitiesHandymanApiModelsEntity salaryCodeReference;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBackOfficeId() {
        return backOfficeId;
    }

    public Date getDate() {
        return date;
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

    public Object getInfo() {
        return info;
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

    public HandymanSyncEntitiesHandymanApiModelsEntity getSalaryCodeReference() {
        return salaryCodeReference;
    }

}
