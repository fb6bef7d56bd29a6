package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TParty complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TParty">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PartyType" type="{}EPartyRole"/>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Address" type="{}TAddress" minOccurs="0"/>
 *         &lt;element name="Phone" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Telefax" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Email" type="{http://www.w3.org/2001/XMLSchema}anyURI" minOccurs="0"/>
 *         &lt;element name="OrgNo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="VATNo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="EORI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="VATNo5020" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="KghId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="PartyId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TParty", propOrder = { "partyType", "name", "address", "phone", "telefax", "email", "orgNo", "vatNo",
		"eori", "vatNo5020", "kghId", "partyId" })
public class TParty {

	// PartyType is the only required element of TParty; every other field may be null and is then
	// omitted.
	@XmlElement(name = "PartyType", required = true)
	protected EPartyRole partyType;
	@XmlElement(name = "Name")
	protected String name;
	@XmlElement(name = "Address")
	protected TAddress address;
	@XmlElement(name = "Phone")
	protected String phone;
	@XmlElement(name = "Telefax")
	protected String telefax;
	// Mapped as xs:anyURI but held as a plain String. JAXB does not check URI syntax, so any text
	// is written as it is.
	@XmlElement(name = "Email")
	@XmlSchemaType(name = "anyURI")
	protected String email;
	@XmlElement(name = "OrgNo")
	protected String orgNo;
	// The schema has two distinct VAT elements, VATNo and VATNo5020. Each maps only to its own
	// field and they are never merged.
	@XmlElement(name = "VATNo")
	protected String vatNo;
	@XmlElement(name = "EORI")
	protected String eori;
	@XmlElement(name = "VATNo5020")
	protected String vatNo5020;
	// Optional, and null when absent.
	@XmlElement(name = "KghId")
	protected String kghId;
	@XmlElement(name = "PartyId")
	protected String partyId;

	/**
	 * Gets the value of the partyType property.
	 * 
	 * @return possible object is {@link EPartyRole }
	 * 
	 */
	public EPartyRole getPartyType() {
		return partyType;
	}

	/**
	 * Sets the value of the partyType property.
	 * 
	 * @param value
	 *            allowed object is {@link EPartyRole }
	 * 
	 */
	public void setPartyType(EPartyRole value) {
		// Setting this to null produces a document missing its only required element.
		this.partyType = value;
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
	 * Gets the value of the address property.
	 * 
	 * @return possible object is {@link TAddress }
	 * 
	 */
	public TAddress getAddress() {
		return address;
	}

	/**
	 * Sets the value of the address property.
	 * 
	 * @param value
	 *            allowed object is {@link TAddress }
	 * 
	 */
	public void setAddress(TAddress value) {
		this.address = value;
	}

	/**
	 * Gets the value of the phone property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * Sets the value of the phone property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPhone(String value) {
		this.phone = value;
	}

	/**
	 * Gets the value of the telefax property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTelefax() {
		return telefax;
	}

	/**
	 * Sets the value of the telefax property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTelefax(String value) {
		this.telefax = value;
	}

	/**
	 * Gets the value of the email property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEmail() {
		// Returns the raw string exactly as stored, with no URI parsing.
		return email;
	}

	/**
	 * Sets the value of the email property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEmail(String value) {
		this.email = value;
	}

	/**
	 * Gets the value of the orgNo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrgNo() {
		return orgNo;
	}

	/**
	 * Sets the value of the orgNo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrgNo(String value) {
		this.orgNo = value;
	}

	/**
	 * Gets the value of the vatNo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVATNo() {
		return vatNo;
	}

	/**
	 * Sets the value of the vatNo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVATNo(String value) {
		this.vatNo = value;
	}

	/**
	 * Gets the value of the eori property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEORI() {
		return eori;
	}

	/**
	 * Sets the value of the eori property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEORI(String value) {
		this.eori = value;
	}

	/**
	 * Gets the value of the vatNo5020 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVATNo5020() {
		return vatNo5020;
	}

	/**
	 * Sets the value of the vatNo5020 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVATNo5020(String value) {
		this.vatNo5020 = value;
	}

	/**
	 * Gets the value of the kghId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKghId() {
		return kghId;
	}

	/**
	 * Sets the value of the kghId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKghId(String value) {
		this.kghId = value;
	}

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

}
