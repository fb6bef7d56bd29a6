/*
 * Carries one line of the variable pay export as a JAXB bean whose thirteen fields are marshalled
 * in propOrder sequence, ending with a nested costCentres element. Each setter stores its argument
 * unchanged and there are no getters. Callers therefore build a transaction field by field and
 * then hand it to variablePay in a list.
 */
package com.torrinex.enterprise.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One hour transaction: the employee, the salary code, the quantity and amount (in hundredths) and the cost centres.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"year", "company", "duplicateAction", "externalId", "externalSystem", "dateFrom", "dateTo", "quantity", "amount", "employeeId", "salaryCode", "transactionType", "costCentres"})
public class transaction {

    // The int fields year, company, quantity, employeeId and salaryCode are always written, as 0
    // when never set.
    @XmlElement(name = "year")
    protected int year;
    @XmlElement(name = "company")
    protected int company;
    @XmlElement(name = "duplicateAction")
    protected String duplicateAction;
    @XmlElement(name = "externalId")
    protected String externalId;
    @XmlElement(name = "externalSystem")
    protected String externalSystem;
    // Dates are plain Strings, so their format is whatever the caller passes; nothing here checks
    // it.
    @XmlElement(name = "dateFrom")
    protected String dateFrom;
    @XmlElement(name = "dateTo")
    protected String dateTo;
    @XmlElement(name = "quantity")
    protected int quantity;
    // Unlike quantity, amount is an Integer: if it is left null, the amount element is omitted
    // instead of being written as 0.
    @XmlElement(name = "amount")
    protected Integer amount;
    @XmlElement(name = "employeeId")
    protected int employeeId;
    @XmlElement(name = "salaryCode")
    protected int salaryCode;
    @XmlElement(name = "transactionType")
    protected String transactionType;
    // If this is null, the whole costCentres block is left out of the transaction.
    @XmlElement(name = "costCentres")
    protected costCentres costCentres;

    public void setYear(int value) {
        this.year = value;
    }

    public void setCompany(int value) {
        this.company = value;
    }

    public void setDuplicateAction(String value) {
        this.duplicateAction = value;
    }

    public void setExternalId(String value) {
        this.externalId = value;
    }

    public void setExternalSystem(String value) {
        this.externalSystem = value;
    }

    public void setDateFrom(String value) {
        this.dateFrom = value;
    }

    public void setDateTo(String value) {
        this.dateTo = value;
    }

    public void setQuantity(int value) {
        this.quantity = value;
    }

    public void setAmount(Integer value) {
        this.amount = value;
    }

    public void setEmployeeId(int value) {
        this.employeeId = value;
    }

    public void setSalaryCode(int value) {
        this.salaryCode = value;
    }

    public void setTransactionType(String value) {
        this.transactionType = value;
    }

    public void setCostCentres(costCentres value) {
        this.costCentres = value;
    }
}
