/*
 * Holds one bank list log as a JAXB-mapped bean. It has header fields for the company account,
 * customer, department, operator and user, three lists of BankListLineItemLogDTO line items, and a
 * set of Double totals. Field access lets JAXB read and write the fields directly, and the getters
 * and setters are plain pass-throughs with no checks or rounding. The list properties have getters
 * only: callers and JAXB fill them by adding to the list the getter returns, and that list is
 * created on first access.
 */
package com.garrevex.lonn;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds every non-static, non-transient field, so any new field becomes part of the
 * XML. propOrder fixes the order of the child elements and has to name every mapped field, or
 * building the JAXBContext fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bankListLogDTO", propOrder = {"bankListLineItemLogsDTOs", "cashLineItemLogsDTOs", "companyBankAccountNumber", "customerName", "departmentCode", "departmentId", "departmentName", "operatorName", "salaryRunLogId", "summaryBankListLineItemsLogsDTOs", "totalAbroad", "totalAmount", "totalBankPay", "totalCash", "totalCashPaidSalary", "totalClaimants", "totalHolidayPay", "totalPaidSalary", "totalPayroll", "totalTax", "userName"})
public class BankListLogDTO
    extends BaseModel
{

    // All three lists hold the same element type, so nothing in the type stops an item from being
    // added to the wrong list.
    protected List<BankListLineItemLogDTO> bankListLineItemLogsDTOs;
    protected List<BankListLineItemLogDTO> cashLineItemLogsDTOs;
    protected String companyBankAccountNumber;
    protected String customerName;
    protected String departmentCode;
    // Ids are boxed Longs: when the element is absent from the XML the field is null, not 0.
    protected Long departmentId;
    protected String departmentName;
    protected String operatorName;
    protected Long salaryRunLogId;
    protected List<BankListLineItemLogDTO> summaryBankListLineItemsLogsDTOs;
    // Totals are boxed Doubles and stay null when their element is absent. Unboxing such a value,
    // as in double t = getTotalTax(), then throws NullPointerException.
    protected Double totalAbroad;
    protected Double totalAmount;
    protected Double totalBankPay;
    protected Double totalCash;
    protected Double totalCashPaidSalary;
    protected Double totalClaimants;
    protected Double totalHolidayPay;
    protected Double totalPaidSalary;
    protected Double totalPayroll;
    protected Double totalTax;
    protected String userName;


    // The getter creates the list on its first call and returns the live list, not a copy. On a
    // fresh object, getBankListLineItemLogsDTOs().add(item) leaves one item in the field, and that
    // item is then written out. Until this getter runs, the field can still be null, for example
    // after unmarshalling a document with no such elements.
    public List<BankListLineItemLogDTO> getBankListLineItemLogsDTOs() {
        if (bankListLineItemLogsDTOs == null) {
            bankListLineItemLogsDTOs = new ArrayList<BankListLineItemLogDTO>();
        }
        return this.bankListLineItemLogsDTOs;
    }

    // This follows the same lazy pattern. Because there is no setter, replacing the contents means
    // clearing the returned list and refilling it.
    public List<BankListLineItemLogDTO> getCashLineItemLogsDTOs() {
        if (cashLineItemLogsDTOs == null) {
            cashLineItemLogsDTOs = new ArrayList<BankListLineItemLogDTO>();
        }
        return this.cashLineItemLogsDTOs;
    }


    public String getCompanyBankAccountNumber() {
        return companyBankAccountNumber;
    }


    public void setCompanyBankAccountNumber(String value) {
        this.companyBankAccountNumber = value;
    }


    public String getCustomerName() {
        return customerName;
    }


    public void setCustomerName(String value) {
        this.customerName = value;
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


    public String getOperatorName() {
        return operatorName;
    }


    public void setOperatorName(String value) {
        this.operatorName = value;
    }


    public Long getSalaryRunLogId() {
        return salaryRunLogId;
    }


    public void setSalaryRunLogId(Long value) {
        this.salaryRunLogId = value;
    }


    // Summary items live in their own list, created lazily here, and it is separate from the bank
    // and cash lists, so adding to one never changes the others.
    public List<BankListLineItemLogDTO> getSummaryBankListLineItemsLogsDTOs() {
        if (summaryBankListLineItemsLogsDTOs == null) {
            summaryBankListLineItemsLogsDTOs = new ArrayList<BankListLineItemLogDTO>();
        }
        return this.summaryBankListLineItemsLogsDTOs;
    }


    public Double getTotalAbroad() {
        return totalAbroad;
    }


    public void setTotalAbroad(Double value) {
        this.totalAbroad = value;
    }


    public Double getTotalAmount() {
        return totalAmount;
    }


    public void setTotalAmount(Double value) {
        this.totalAmount = value;
    }

    public Double getTotalBankPay() {
        return totalBankPay;
    }

    public void setTotalBankPay(Double value) {
        this.totalBankPay = value;
    }


    public Double getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(Double value) {
        this.totalCash = value;
    }

    public Double getTotalCashPaidSalary() {
        return totalCashPaidSalary;
    }


    public void setTotalCashPaidSalary(Double value) {
        this.totalCashPaidSalary = value;
    }


    public Double getTotalClaimants() {
        return totalClaimants;
    }


    public void setTotalClaimants(Double value) {
        this.totalClaimants = value;
    }


    public Double getTotalHolidayPay() {
        return totalHolidayPay;
    }


    public void setTotalHolidayPay(Double value) {
        this.totalHolidayPay = value;
    }


    public Double getTotalPaidSalary() {
        return totalPaidSalary;
    }

    public void setTotalPaidSalary(Double value) {
        this.totalPaidSalary = value;
    }


    public Double getTotalPayroll() {
        return totalPayroll;
    }


    public void setTotalPayroll(Double value) {
        this.totalPayroll = value;
    }


    public Double getTotalTax() {
        return totalTax;
    }


    public void setTotalTax(Double value) {
        this.totalTax = value;
    }


    public String getUserName() {
        return userName;
    }


    // Like the other setters, this stores the value as given, null included, with no trimming.
    public void setUserName(String value) {
        this.userName = value;
    }

}
