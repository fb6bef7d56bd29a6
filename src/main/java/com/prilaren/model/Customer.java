/*
 * Holds a customer as a Gson bean that addKunde posts to /api/customer/add. When the server
 * refuses the add, addObject posts the same object to /api/customer/save, a path built from the
 * lowercased class name. The field names become the JSON keys, and by Gson's default any unset
 * String or BigDecimal field is left out. showRecord is a primitive boolean, so it is always
 * written: false unless showRecord(boolean) was called.
 */
package com.prilaren.model;

import java.math.BigDecimal;

/**
 * A customer in PrilaRen.
 */
public class Customer {

    private Integer customerID;
    /**
     * addKunde reads this through getCustomerIDExt and hands it to addObject as the id of the
     * customer, so set it before that call.
     */
    private String customerIDExt;
    private String customerIDText;
    private String companyLastname;
    private String contactFirstname;
    private String regEmployeeIDExt;
    /**
     * Held as text, so leading zeros, spaces or separators reach the JSON unchanged; postalNumber
     * below is kept the same way.
     */
    private String organizationNumber;
    private String phone;
    private String mobile;
    private String departmentIDExt;
    private String email;
    private String notes;
    private String address;
    private String address2;
    private String postalNumber;
    private String postalPlace;
    /**
     * A BigDecimal, so Gson writes the number exactly as given, and a null leaves the key out of
     * the posted JSON.
     */
    private BigDecimal updateInfoExt;
    private boolean showRecord;

    public Integer getCustomerID() {
        return customerID;
    }

    public String getCustomerIDExt() {
        return customerIDExt;
    }

    public void setCustomerIDExt(String customerIDExt) {
        this.customerIDExt = customerIDExt;
    }

    public String getCustomerIDText() {
        return customerIDText;
    }

    public void setCustomerIDText(String customerIDText) {
        this.customerIDText = customerIDText;
    }

    public String getCompanyLastname() {
        return companyLastname;
    }

    public void setCompanyLastname(String companyLastname) {
        this.companyLastname = companyLastname;
    }

    public String getContactFirstname() {
        return contactFirstname;
    }

    public void setContactFirstname(String contactFirstname) {
        this.contactFirstname = contactFirstname;
    }

    public String getRegEmployeeIDExt() {
        return regEmployeeIDExt;
    }

    public void setRegEmployeeIDExt(String regEmployeeIDExt) {
        this.regEmployeeIDExt = regEmployeeIDExt;
    }

    public String getOrganizationNumber() {
        return organizationNumber;
    }

    public void setOrganizationNumber(String organizationNumber) {
        this.organizationNumber = organizationNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDepartmentIDExt(String departmentIDExt) {
        this.departmentIDExt = departmentIDExt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getPostalNumber() {
        return postalNumber;
    }

    public void setPostalNumber(String postalNumber) {
        this.postalNumber = postalNumber;
    }

    public String getPostalPlace() {
        return postalPlace;
    }

    public void setPostalPlace(String postalPlace) {
        this.postalPlace = postalPlace;
    }

    public void setUpdateInfoExt(BigDecimal updateInfoExt) {
        this.updateInfoExt = updateInfoExt;
    }

    /**
     * Sets the showRecord field that Gson writes; the method name lacks the set prefix, so
     * JavaBeans-style property lookup does not treat it as a setter.
     */
    public void showRecord(boolean showRecord) {
        this.showRecord = showRecord;
    }
}
