package com.garrevex.altinn2.dataobjects.request;

public class CompanyData {
    private String address;
    private String name;
    private String organizationNumber;
    private String postalCode;
    private String postalDistrict;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationNumber(String organizationNumber) {
        this.organizationNumber = organizationNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPostalDistrict(String postalDistrict) {
        this.postalDistrict = postalDistrict;
    }

}
