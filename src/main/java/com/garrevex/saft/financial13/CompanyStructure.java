package com.garrevex.saft.financial13;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CompanyStructure complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompanyStructure", propOrder = {"registrationNumber", "name", "address", "contact", "taxRegistration", "bankAccount"})
@XmlSeeAlso({AuditFile.MasterFiles.Customers.Customer.class, AuditFile.MasterFiles.Suppliers.Supplier.class, AuditFile.MasterFiles.Owners.Owner.class, CompanyHeaderStructure.class})
public class CompanyStructure {

    // Only Name is required; the other elements may be absent.
    @XmlElement(name = "RegistrationNumber")
    protected String registrationNumber;
    @XmlElement(name = "Name", required = true)
    protected String name;
    // The four list elements may each repeat; each entry becomes its own element, in list order.
    @XmlElement(name = "Address")
    protected List<AddressStructure> address;
    @XmlElement(name = "Contact")
    protected List<ContactInformationStructure> contact;
    @XmlElement(name = "TaxRegistration")
    protected List<TaxIDStructure> taxRegistration;
    @XmlElement(name = "BankAccount")
    protected List<BankAccountStructure> bankAccount;

    /**
     * Gets the value of the registrationNumber property.
     *
     * @return possible object is {@link String }
     */
    public String getRegistrationNumber() {
        return registrationNumber;
    }

    /**
     * Sets the value of the registrationNumber property.
     *
     * @param value allowed object is {@link String }
     */
    public void setRegistrationNumber(String value) {
        this.registrationNumber = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the address property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAddress().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link AddressStructure }
     */
    public List<AddressStructure> getAddress() {
        // Lists are created lazily, so an untouched list stays null and marshals nothing, while a
        // created but empty list marshals nothing too.
        if (address == null) {
            address = new ArrayList<>();
        }
        // Returns the live list, not a copy; adding to it is the only way to populate it, since
        // there is no setter.
        return this.address;
    }

    /**
     * Gets the value of the contact property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContact().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ContactInformationStructure }
     */
    public List<ContactInformationStructure> getContact() {
        if (contact == null) {
            contact = new ArrayList<>();
        }
        // Same lazy creation as getAddress; callers never receive null.
        return this.contact;
    }

    /**
     * Gets the value of the taxRegistration property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTaxRegistration().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link TaxIDStructure }
     */
    public List<TaxIDStructure> getTaxRegistration() {
        if (taxRegistration == null) {
            taxRegistration = new ArrayList<>();
        }
        // Live list; removing entries here removes them from the output.
        return this.taxRegistration;
    }

    /**
     * Gets the value of the bankAccount property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBankAccount().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link BankAccountStructure }
     */
    public List<BankAccountStructure> getBankAccount() {
        if (bankAccount == null) {
            bankAccount = new ArrayList<>();
        }
        // Live list, created on first access like the others in this class.
        return this.bankAccount;
    }

}
