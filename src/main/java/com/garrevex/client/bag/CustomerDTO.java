/*
 * Carries a customer record: identity numbers, a nested Address, contact persons, delivery
 * addresses, email, phones, website and numeric ids for currency, tax type, payment condition and
 * language. Unlike most classes in this package it does not extend BaseDTO. Primitive fields such
 * as customerId, language, paymentConditionId, requesterId and isActive default to 0 or false when
 * never set. Wrapper fields default to null, so a missing value can only be told apart on the
 * wrapper ones.
 */
package com.garrevex.client.bag;

import java.util.ArrayList;
import java.util.List;

public class CustomerDTO {
    private Address address;
    private List<PersonDTO> contactPersons;
    private Integer currencyId;
    /**
     * Getter only; it is filled by JAXB field binding and reads 0 on a new object, which cannot be
     * told apart from a real id of 0.
     */
    private long customerId;
    private String customerName;
    private Long customerNo;
    private List<Address> deleveryAddress;
    private Email email;
    private Phone faxPhone;
    private long language;
    private String organisationNo;
    private long paymentConditionId;
    private Integer taxTypeId;
    /**
     * Exposed only through getVersion, so it is set by unmarshalling and is null on a new object.
     */
    private Integer version;
    private Url website;
    private Phone workPhone;
    private Boolean canAvailTaxFree;
    private boolean isActive;
    private String notes;
    private String paymentType;
    private int requesterId;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Creates the list lazily on first access and returns the stored instance, so additions
     * through the returned list persist in this object.
     */
    public List<PersonDTO> getContactPersons() {
        if (contactPersons == null) {
            contactPersons = new ArrayList<PersonDTO>();
        }
        return contactPersons;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Long getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(Long customerNo) {
        this.customerNo = customerNo;
    }

    /**
     * Same lazy pattern: the first call stores an empty ArrayList, and later calls return that
     * same list.
     */
    public List<Address> getDeleveryAddress() {
        if (deleveryAddress == null) {
            deleveryAddress = new ArrayList<Address>();
        }
        return deleveryAddress;
    }

    public Email getEmail() {
        return email;
    }

    public void setEmail(Email email) {
        this.email = email;
    }

    public Phone getFaxPhone() {
        return faxPhone;
    }

    public void setFaxPhone(Phone faxPhone) {
        this.faxPhone = faxPhone;
    }

    public long getLanguage() {
        return language;
    }

    public void setLanguage(long language) {
        this.language = language;
    }

    public String getOrganisationNo() {
        return organisationNo;
    }

    public void setOrganisationNo(String organisationNo) {
        this.organisationNo = organisationNo;
    }

    public long getPaymentConditionId() {
        return paymentConditionId;
    }

    public void setPaymentConditionId(long paymentConditionId) {
        this.paymentConditionId = paymentConditionId;
    }

    public Integer getTaxTypeId() {
        return taxTypeId;
    }

    public void setTaxTypeId(Integer taxTypeId) {
        this.taxTypeId = taxTypeId;
    }

    public Integer getVersion() {
        return version;
    }

    public Url getWebsite() {
        return website;
    }

    public void setWebsite(Url website) {
        this.website = website;
    }

    public Phone getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(Phone workPhone) {
        this.workPhone = workPhone;
    }

    public Boolean isCanAvailTaxFree() {
        return canAvailTaxFree;
    }

    public void setCanAvailTaxFree(Boolean canAvailTaxFree) {
        this.canAvailTaxFree = canAvailTaxFree;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * notes, paymentType and requesterId have setters only; with field access JAXB still writes
     * them out when this object is marshalled.
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setRequesterId(int requesterId) {
        this.requesterId = requesterId;
    }

}
