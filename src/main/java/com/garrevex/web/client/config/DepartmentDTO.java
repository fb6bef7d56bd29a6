/*
 * Holds one department record for XML exchange: JAXB reads and writes the protected fields
 * directly, in propOrder order, and each getter and setter copies a single value with no checks.
 */
package com.garrevex.web.client.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for departmentDTO complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "departmentDTO", propOrder = {
    "bankAccount",
    "departmentCode",
    "departmentId",
    "departmentName",
    "isActive",
    "isEnableBankLedger",
    "ledgerAccount",
    "version"
})
public class DepartmentDTO extends BaseDTO {


    protected Long bankAccount;
    // required = true makes departmentCode, and departmentName below, the only mandatory elements
    // of the departmentDTO XML type.
    @XmlElement(required = true)
    protected String departmentCode;
    // Long, Boolean and Integer fields stay null when their element is missing from the XML, so
    // check them before unboxing.
    protected Long departmentId;
    @XmlElement(required = true)
    protected String departmentName;
    protected Boolean isActive;
    protected Boolean isEnableBankLedger;
    protected Long ledgerAccount;
    protected Integer version;

    public Long getBankAccount() {
        return bankAccount;
    }


    public void setBankAccount(Long value) {
        this.bankAccount = value;
    }


    public String getDepartmentCode() {
        return departmentCode;
    }


    public void setDepartmentCode(String value) {
        this.departmentCode = value;
    }


    public Long getDepartmentId() {
        return departmentId;
    }


    public void setDepartmentId(Long value) {
        this.departmentId = value;
    }


    public String getDepartmentName() {
        return departmentName;
    }


    public void setDepartmentName(String value) {
        this.departmentName = value;
    }


    // Returns the Boolean as stored, so it is null when isActive was never set or read; using it
    // directly in a condition then throws NullPointerException.
    public Boolean isIsActive() {
        return isActive;
    }


    public void setIsActive(Boolean value) {
        this.isActive = value;
    }


    // Same null rule as isIsActive: no default of false is applied.
    public Boolean isIsEnableBankLedger() {
        return isEnableBankLedger;
    }


    public void setIsEnableBankLedger(Boolean value) {
        this.isEnableBankLedger = value;
    }


    public Long getLedgerAccount() {
        return ledgerAccount;
    }


    public void setLedgerAccount(Long value) {
        this.ledgerAccount = value;
    }


    public Integer getVersion() {
        return version;
    }


    public void setVersion(Integer value) {
        this.version = value;
    }

}
