/*
 * Mutable holder for the reporting company's name, organization number and postal address. Each
 * field is a plain String with a getter and a setter, starts as null and is stored exactly as
 * given, with no checks, trimming or formatting.
 */
package com.garrevex.altinn2.dataobjects.request;

/**
 * The reporting company as the form shows it.
 */
public class CompanyData {
    private String address;
    private String name;
    /**
     * Kept as text, so leading zeros and any spacing the caller gives are kept unchanged.
     */
    private String organizationNumber;
    private String postalCode;
    private String postalDistrict;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationNumber() {
        return organizationNumber;
    }

    public void setOrganizationNumber(String organizationNumber) {
        this.organizationNumber = organizationNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPostalDistrict() {
        return postalDistrict;
    }

    public void setPostalDistrict(String postalDistrict) {
        this.postalDistrict = postalDistrict;
    }

}
