package com.garrevex.restclient.handyman.models;

import java.util.List;

public class HandymanSyncEntitiesHandymanApiModelsCustomersCustomer {
    public static final String SendToAllEnum;
    private String backOfficeId;
    private String customerName;
    private Object hsId;
    private List<HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress> additionalAddresses;
    private HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress address;
    private String cellPhoneNumber;
    private boolean company;
    private List<HandymanSyncEntitiesHandymanApiModelsContactsContact> contactList;
    private String email;
    private String phoneNumber;
    private String vaTNumber;

    public String getBackOfficeId() {
        return backOfficeId;
    }

    public void setBackOfficeId(String backOfficeId) {
        this.backOfficeId = backOfficeId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Object getHsId() {
        return hsId;
    }

    public void setAdditionalAddresses(List<HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress> additionalAddresses) {
        this.additionalAddresses = additionalAddresses;
    }

    public void setAddress(HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress address) {
        this.address = address;
    }

    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.cellPhoneNumber = cellPhoneNumber;
    }

    public void setCompany(boolean company) {
        this.company = company;
    }

    public void setContactList(List<HandymanSyncEntitiesHandymanApiModelsContactsContact> contactList) {
        this.contactList = contactList;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVaTNumber(String vaTNumber) {
        this.vaTNumber = vaTNumber;
    }

}
