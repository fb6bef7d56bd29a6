/*
 * Holds one address for JSON exchange with Gson: three address lines, a name, a street number, a
 * postal code and area, and a back-office id. Customers use it for their main and additional
 * addresses, and order heads use it for the order's location.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress {
    private String address1;
    private String address2;
    private String address3;
    private String addressName;
    private String postalArea;
    private String postalCode;
    /**
     * Only a getter; since Gson reads fields directly, parsed answers fill it, but Java code
     * cannot set it.
     */
    private String streetNo;
    /**
     * Only a setter, so it can be sent but not read back through Java code.
     */
    private String backOfficeId;

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getPostalArea() {
        return postalArea;
    }

    public void setPostalArea(String postalArea) {
        this.postalArea = postalArea;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setBackOfficeId(String backOfficeId) {
        this.backOfficeId = backOfficeId;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

}
