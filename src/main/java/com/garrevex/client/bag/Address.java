/*
 * Holds one postal address as mutable string fields alongside a numeric id, a uuid and a default
 * flag. Its getters and setters store values without checks. BankAccountDTO, CustomerDTO and
 * SupplierDTO keep it by reference, so edits made through one holder show up wherever the same
 * instance is shared.
 */
package com.garrevex.client.bag;

public class Address extends BaseModel {
    private String address1;
    private String address2;
    private String address3;
    /**
     * Has a getter but no setter here; package-info selects JAXB field access, so unmarshalling
     * can still fill it, and otherwise it stays null.
     */
    private Integer addressId;
    private String addressName;
    private String city;
    private String country;
    private String postalCode;
    private String uuid;
    private Boolean isDefault;
    private String state;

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

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public Integer getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the Boolean wrapper, which is null until set; using it directly in an if statement
     * then throws NullPointerException on unboxing.
     */
    public Boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
