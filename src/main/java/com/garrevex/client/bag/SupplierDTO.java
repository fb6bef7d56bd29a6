/*
 * Carries a supplier record: name, numbers, a nested Address, bank accounts, contact persons,
 * supplier products, email, phones, website, notes, currency, deactivation date and version. It
 * does not extend BaseDTO. The three list getters create their lists on demand. The other
 * accessors store and return references unchanged.
 */
package com.garrevex.client.bag;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class SupplierDTO {
    /**
     * Stored by reference; edits to the passed Address after setAddress show through.
     */
    private Address address;
    private List<BankAccountDTO> bankAccountListDTO;
    private List<PersonDTO> contactPerson;
    private Integer currencyId;
    /**
     * Getter only; filled by unmarshalling and null on a new object.
     */
    private XMLGregorianCalendar deactivatedDate;
    private Email email;
    private Phone faxPhone;
    private String notesText;
    private String organisationNo;
    /**
     * A Long, so an unset id is null, while supplierNo below is a primitive and reads 0.
     */
    private Long supplierId;
    private String supplierName;
    private long supplierNo;
    private List<SupplierProductDTO> supplierProductList;
    private Integer version;
    private Url website;
    private Phone workPhone;
    /**
     * isActive and requesterId have setters only and are written out by JAXB field access;
     * isActive starts false.
     */
    private boolean isActive;
    private int requesterId;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * First call stores an empty ArrayList; later calls return it, so accounts are added through
     * this live list.
     */
    public List<BankAccountDTO> getBankAccountListDTO() {
        if (bankAccountListDTO == null) {
            bankAccountListDTO = new ArrayList<BankAccountDTO>();
        }
        return bankAccountListDTO;
    }

    /**
     * Same lazy pattern; the result is never null.
     */
    public List<PersonDTO> getContactPerson() {
        if (contactPerson == null) {
            contactPerson = new ArrayList<PersonDTO>();
        }
        return contactPerson;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public XMLGregorianCalendar getDeactivatedDate() {
        return deactivatedDate;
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

    public String getNotesText() {
        return notesText;
    }

    public void setNotesText(String notesText) {
        this.notesText = notesText;
    }

    public String getOrganisationNo() {
        return organisationNo;
    }

    public void setOrganisationNo(String organisationNo) {
        this.organisationNo = organisationNo;
    }

    public Long getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public long getSupplierNo() {
        return supplierNo;
    }

    public void setSupplierNo(long supplierNo) {
        this.supplierNo = supplierNo;
    }

    /**
     * Same lazy pattern as the other list getters.
     */
    public List<SupplierProductDTO> getSupplierProductList() {
        if (supplierProductList == null) {
            supplierProductList = new ArrayList<SupplierProductDTO>();
        }
        return supplierProductList;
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

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setRequesterId(int requesterId) {
        this.requesterId = requesterId;
    }

}
