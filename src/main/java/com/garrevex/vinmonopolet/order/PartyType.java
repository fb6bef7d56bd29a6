package com.garrevex.vinmonopolet.order;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PartyType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyType", propOrder = { "partyId", "locationId", "name", "contactInformation", "streetAddress",
		"postalAddress", "contactPerson", "orgNumber", "vatId", "department", "accountInformation", "projectRef",
		"ref" })
public class PartyType {

	// Every element of a party is optional, so any getter here may return null. The two lists are
	// the exception, since their getters create them.
	@XmlElement(name = "PartyId")
	protected String partyId;
	@XmlElement(name = "LocationId")
	protected String locationId;
	@XmlElement(name = "Name")
	protected String name;
	@XmlElement(name = "ContactInformation")
	protected ContactInformationType contactInformation;
	@XmlElement(name = "StreetAddress")
	protected AddressType streetAddress;
	@XmlElement(name = "PostalAddress")
	protected AddressType postalAddress;
	// May hold any number of contact persons. They are written in list order, after PostalAddress
	// as propOrder requires.
	@XmlElement(name = "ContactPerson")
    protected List<ContactPersonType> contactPerson;
	@XmlElement(name = "OrgNumber")
	protected String orgNumber;
	@XmlElement(name = "VatId")
	protected String vatId;
	@XmlElement(name = "Department")
	protected String department;
	@XmlElement(name = "AccountInformation")
	protected AccountInformationType accountInformation;
	@XmlElement(name = "ProjectRef")
	protected String projectRef;
	// Shares RefWithCodeType with order lines and product identifiers. Each entry carries a
	// required Code and Text.
	@XmlElement(name = "Ref")
	protected List<RefWithCodeType> ref;

	/**
	 * Gets the value of the partyId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPartyId() {
		return partyId;
	}

	/**
	 * Sets the value of the partyId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPartyId(String value) {
		this.partyId = value;
	}

	/**
	 * Gets the value of the locationId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLocationId() {
		return locationId;
	}

	/**
	 * Sets the value of the locationId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLocationId(String value) {
		this.locationId = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the contactInformation property.
	 * 
	 * @return possible object is {@link ContactInformationType }
	 * 
	 */
	public ContactInformationType getContactInformation() {
		return contactInformation;
	}

	/**
	 * Sets the value of the contactInformation property.
	 * 
	 * @param value
	 *            allowed object is {@link ContactInformationType }
	 * 
	 */
	public void setContactInformation(ContactInformationType value) {
		this.contactInformation = value;
	}

	/**
	 * Gets the value of the streetAddress property.
	 * 
	 * @return possible object is {@link AddressType }
	 * 
	 */
	public AddressType getStreetAddress() {
		return streetAddress;
	}

	/**
	 * Sets the value of the streetAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link AddressType }
	 * 
	 */
	public void setStreetAddress(AddressType value) {
		this.streetAddress = value;
	}

	/**
	 * Gets the value of the postalAddress property.
	 * 
	 * @return possible object is {@link AddressType }
	 * 
	 */
	public AddressType getPostalAddress() {
		return postalAddress;
	}

	/**
	 * Sets the value of the postalAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link AddressType }
	 * 
	 */
	public void setPostalAddress(AddressType value) {
		this.postalAddress = value;
	}

	/**
	 * Gets the value of the contactPerson property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present inside
	 * the JAXB object. This is why there is not a <CODE>set</CODE> method for the
	 * contactPerson property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getContactPerson().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ContactPersonType }
	 * 
	 * 
	 */
	public List<ContactPersonType> getContactPerson() {
		// Lazily created, so a party with no contacts returns an empty list rather than null.
		if (contactPerson == null) {
			contactPerson = new ArrayList<ContactPersonType>();
		}
		return this.contactPerson;
	}

	/**
	 * Gets the value of the orgNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrgNumber() {
		return orgNumber;
	}

	/**
	 * Sets the value of the orgNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrgNumber(String value) {
		this.orgNumber = value;
	}

	/**
	 * Gets the value of the vatId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVatId() {
		return vatId;
	}

	/**
	 * Sets the value of the vatId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVatId(String value) {
		this.vatId = value;
	}

	/**
	 * Gets the value of the department property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDepartment() {
		return department;
	}

	/**
	 * Sets the value of the department property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDepartment(String value) {
		this.department = value;
	}

	/**
	 * Gets the value of the accountInformation property.
	 * 
	 * @return possible object is {@link AccountInformationType }
	 * 
	 */
	public AccountInformationType getAccountInformation() {
		return accountInformation;
	}

	/**
	 * Sets the value of the accountInformation property.
	 * 
	 * @param value
	 *            allowed object is {@link AccountInformationType }
	 * 
	 */
	public void setAccountInformation(AccountInformationType value) {
		this.accountInformation = value;
	}

	/**
	 * Gets the value of the projectRef property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProjectRef() {
		return projectRef;
	}

	/**
	 * Sets the value of the projectRef property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProjectRef(String value) {
		this.projectRef = value;
	}

	/**
	 * Gets the value of the ref property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present inside
	 * the JAXB object. This is why there is not a <CODE>set</CODE> method for the ref
	 * property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRef().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link RefWithCodeType }
	 * 
	 * 
	 */
	public List<RefWithCodeType> getRef() {
		// Lazily created on first call. The returned list is the field itself, so clearing it
		// removes every Ref from the output.
		if (ref == null) {
			ref = new ArrayList<RefWithCodeType>();
		}
		return this.ref;
	}

}
