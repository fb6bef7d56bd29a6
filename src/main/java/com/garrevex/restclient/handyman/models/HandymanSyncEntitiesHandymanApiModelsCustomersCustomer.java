/*
 * Describes a customer as Gson maps it to and from JSON: a main address, further addresses,
 * contact people, a comment and flags. Gson reads and fills the private fields directly, so fields
 * that have only a setter still reach a body once they are set.
 */
package com.garrevex.restclient.handyman.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HandymanSyncEntitiesHandymanApiModelsCustomersCustomer {
    /**
     * Gson writes each constant as the string in its SerializedName, for example NUMBER_1 as "1",
     * and reads that text back into the constant.
     */
    public enum SendToAllEnum {
        @SerializedName("0")
        NUMBER_0(0),
        @SerializedName("1")
        NUMBER_1(1);

        private final Integer value;

        SendToAllEnum(Integer value) {
            this.value = value;
        }
    }

    private HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress address;
    private String backOfficeId;
    private String cellPhoneNumber;
    private String customerName;
    private String email;
    /**
     * Has a getter but no setter, so only a parsed answer fills it.
     */
    private Integer hsId;
    private String phoneNumber;
    private List<HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress> additionalAddresses;
    /**
     * Typed Object, so Gson writes whatever value is set here and reads any JSON into a string,
     * number, boolean, list or map.
     */
    private Object comment;
    /**
     * A primitive, so it is sent as false even when never set, unlike the reference fields, which
     * are omitted while null.
     */
    private boolean company;
    private List<HandymanSyncEntitiesHandymanApiModelsContactsContact> contactList;
    private String vaTNumber;
    /**
     * Null until set; once set it is written as "0" or "1".
     */
    private SendToAllEnum sendToAll;

    public HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress getAddress() {
        return address;
    }

    public void setAddress(HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress address) {
        this.address = address;
    }

    public String getBackOfficeId() {
        return backOfficeId;
    }

    public void setBackOfficeId(String backOfficeId) {
        this.backOfficeId = backOfficeId;
    }

    public String getCellPhoneNumber() {
        return cellPhoneNumber;
    }

    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.cellPhoneNumber = cellPhoneNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getHsId() {
        return hsId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAdditionalAddresses(List<HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress> additionalAddresses) {
        this.additionalAddresses = additionalAddresses;
    }

    public void setComment(Object comment) {
        this.comment = comment;
    }

    public void setCompany(boolean company) {
        this.company = company;
    }

    public void setContactList(List<HandymanSyncEntitiesHandymanApiModelsContactsContact> contactList) {
        this.contactList = contactList;
    }

    public void setVaTNumber(String vaTNumber) {
        this.vaTNumber = vaTNumber;
    }

    public void setSendToAll(SendToAllEnum sendToAll) {
        this.sendToAll = sendToAll;
    }

}
