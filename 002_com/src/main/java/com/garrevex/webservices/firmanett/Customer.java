package com.garrevex.webservices.firmanett;

import com.garrevex.handyman.model.AddressList;

import java.math.BigDecimal;
import javax.xml.bind.JAXBElement;

public class Customer {
    private String address;
    private AddressList addressList;
    private JAXBElement<Integer> companyId;
    private String companyLastname;
    private String contactFirstname;
    private Object customerID;
    private String customerIDExt;
    private String customerIDText;
    private Integer customerId;
    private String customerName;
    private String customerNo;
    private JAXBElement<String> deliveryAdress;
    private JAXBElement<String> deliveryCity;
    private JAXBElement<String> deliveryZip;
    private String email;
    private JAXBElement<String> fax;
    private JAXBElement<String> firstName;
    private JAXBElement<String> lastName;
    private String mobile;
    private String notes;
    private String organizationNumber;
    private JAXBElement<Integer> personId;
    private String phone;
    private String postalNumber;
    private String postalPlace;
    private String regEmployeeIDExt;
    private String address2;
    private String comment;
    private String departmentIDExt;
    private String telephone1;
    private String telephone2;
    private BigDecimal updateInfoExt;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public AddressList getAddressList() {
        return addressList;
    }

    public void setAddressList(AddressList addressList) {
        this.addressList = addressList;
    }

    public JAXBElement<Integer> getCompanyId() {
        return companyId;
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

    public Object getCustomerID() {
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

    public Integer getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public JAXBElement<String> getDeliveryAdress() {
        return deliveryAdress;
    }

    public JAXBElement<String> getDeliveryCity() {
        return deliveryCity;
    }

    public JAXBElement<String> getDeliveryZip() {
        return deliveryZip;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public JAXBElement<String> getFax() {
        return fax;
    }

    public JAXBElement<String> getFirstName() {
        return firstName;
    }

    public JAXBElement<String> getLastName() {
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getOrganizationNumber() {
        return organizationNumber;
    }

    public void setOrganizationNumber(String organizationNumber) {
        this.organizationNumber = organizationNumber;
    }

    public JAXBElement<Integer> getPersonId() {
        return personId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getRegEmployeeIDExt() {
        return regEmployeeIDExt;
    }

    public void setRegEmployeeIDExt(String regEmployeeIDExt) {
        this.regEmployeeIDExt = regEmployeeIDExt;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDepartmentIDExt(String departmentIDExt) {
        this.departmentIDExt = departmentIDExt;
    }

    public void setTelephone1(String telephone1) {
        this.telephone1 = telephone1;
    }

    public void setTelephone2(String telephone2) {
        this.telephone2 = telephone2;
    }

    public void setUpdateInfoExt(BigDecimal updateInfoExt) {
        this.updateInfoExt = updateInfoExt;
    }

    public Object showRecord(boolean arg0) {
        // TODO-PC
        return null;
    }

}
