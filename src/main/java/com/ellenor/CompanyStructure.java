package com.ellenor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CompanyStructure complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CompanyStructure">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RegistrationNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Address" type="{}AddressStructure" maxOccurs="unbounded"/>
 *         &lt;element name="Contact" type="{}ContactInformationStructure" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="TaxRegistration" type="{}TaxIDStructure" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="BankAccount" type="{}BankAccountStructure" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompanyStructure", propOrder = {
        "registrationNumber",
        "name",
        "address",
        "contact",
        "taxRegistration",
        "bankAccount"
})
@XmlSeeAlso({
        // Lists the subclasses so that one JAXB context can bind customer, supplier, owner and
        // header company records through this shared base type. A subclass left out here may not
        // be known to a context built from the base alone.
        AuditFile.MasterFiles.Customers.Customer.class,
        AuditFile.MasterFiles.Suppliers.Supplier.class,
        AuditFile.MasterFiles.Owners.Owner.class,
        CompanyHeaderStructure.class
})
public class CompanyStructure {

    @XmlElement(name = "RegistrationNumber")
    protected String registrationNumber;
    // Name is required, but a null is not caught at marshal time; only schema validation would
    // report it.
    @XmlElement(name = "Name", required = true)
    protected String name;
    // The schema requires at least one Address, yet the list starts out null and stays empty until
    // something is added. An empty list marshals with no Address element and fails validation.
    @XmlElement(name = "Address", required = true)
    protected List<AddressStructure> address;
    // Null or empty lists both marshal to no Contact elements at all.
    @XmlElement(name = "Contact")
    protected List<ContactInformationStructure> contact;
    @XmlElement(name = "TaxRegistration")
    protected List<TaxIDStructure> taxRegistration;
    @XmlElement(name = "BankAccount")
    protected List<BankAccountStructure> bankAccount;

    /**
     * Gets the value of the registrationNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRegistrationNumber() {
        return registrationNumber;
    }

    /**
     * Sets the value of the registrationNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRegistrationNumber(String value) {
        this.registrationNumber = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the address property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the address property.
     *
     * <p>For example, to add a new item, do as follows:
     *
     * <pre>
     *    getAddress().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link AddressStructure }
     */
    public List<AddressStructure> getAddress() {
        // The list is created on first access, so callers never get null. Even a read-only call
        // leaves an empty list in place.
        if (address == null) {
            address = new ArrayList<AddressStructure>();
        }
        // Returns the live list with no copy made, so adds and removes made by the caller change
        // what gets marshalled.
        return this.address;
    }

    /**
     * Gets the value of the contact property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the contact property.
     *
     * <p>For example, to add a new item, do as follows:
     *
     * <pre>
     *    getContact().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ContactInformationStructure }
     */
    public List<ContactInformationStructure> getContact() {
        // Same lazy creation as getAddress; unlike Address, an empty result here is valid because
        // Contact is optional.
        if (contact == null) {
            contact = new ArrayList<ContactInformationStructure>();
        }
        return this.contact;
    }

    /**
     * Gets the value of the taxRegistration property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the taxRegistration property.
     *
     * <p>For example, to add a new item, do as follows:
     *
     * <pre>
     *    getTaxRegistration().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link TaxIDStructure }
     */
    public List<TaxIDStructure> getTaxRegistration() {
        // Lazily created; zero entries means no TaxRegistration elements are written.
        if (taxRegistration == null) {
            taxRegistration = new ArrayList<TaxIDStructure>();
        }
        return this.taxRegistration;
    }

    /**
     * Gets the value of the bankAccount property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bankAccount property.
     *
     * <p>For example, to add a new item, do as follows:
     *
     * <pre>
     *    getBankAccount().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link BankAccountStructure }
     */
    public List<BankAccountStructure> getBankAccount() {
        // Lazily created; the entries are written in list order, one BankAccount element each.
        if (bankAccount == null) {
            bankAccount = new ArrayList<BankAccountStructure>();
        }
        return this.bankAccount;
    }

}
