/*
 * Data holder for one salary-code registration: an amount, a price, a date, an info text, a phase,
 * two kb strings, and references to an employee and to a salary code. The setters store values as
 * given and derive nothing.
 */
package com.garrevex.restclient.handyman.models;

import java.util.Date;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration {
    /**
     * amount is a Double and is null when unset. price is a primitive double and reads 0.0 when
     * unset, so amount * price throws a NullPointerException only when amount is missing.
     */
    private Double amount;
    private String backOfficeId;
    private Date date;
    private HandymanSyncEntitiesHandymanApiModelsEntity employeeReference;
    /**
     * hsId is an Integer and stays null until setHsId is called.
     */
    private Integer hsId;
    private String info;
    private String kb1;
    private String kb2;
    private String phase;
    private double price;
    /**
     * Both entity references are kept as the objects passed in. Their getters hand back those same
     * instances.
     */
    private HandymanSyncEntitiesHandymanApiModelsEntity salaryCodeReference;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getBackOfficeId() {
        return backOfficeId;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this registration.
     */
    public Date getDate() {
        return date;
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

    public String getInfo() {
        return info;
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

    public HandymanSyncEntitiesHandymanApiModelsEntity getSalaryCodeReference() {
        return salaryCodeReference;
    }

    public void setBackOfficeId(String backOfficeId) {
        this.backOfficeId = backOfficeId;
    }

    public void setEmployeeReference(HandymanSyncEntitiesHandymanApiModelsEntity employeeReference) {
        this.employeeReference = employeeReference;
    }

    public void setSalaryCodeReference(HandymanSyncEntitiesHandymanApiModelsEntity salaryCodeReference) {
        this.salaryCodeReference = salaryCodeReference;
    }

    public void setDate(Date date) {
        this.date = date;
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

    public void setInfo(String info) {
        this.info = info;
    }

}
