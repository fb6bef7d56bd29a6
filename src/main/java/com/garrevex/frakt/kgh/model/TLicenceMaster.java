package com.garrevex.frakt.kgh.model;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for TLicenceMaster complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TLicenceMaster">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="LicenceType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="LicenceId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CountryOfOrigin" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ValidFromDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="ValidToDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="UnitOfMeasurement" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Quantity" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *         &lt;element name="IsNewLicence" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TLicenceMaster", propOrder = { "licenceType", "licenceId", "countryOfOrigin", "validFromDate",
		"validToDate", "unitOfMeasurement", "quantity", "isNewLicence" })
public class TLicenceMaster {

	// Every element of this type except IsNewLicence is a required reference type; JAXB leaves
	// them null when missing unless validation is enabled.
	@XmlElement(name = "LicenceType", required = true)
	protected String licenceType;
	@XmlElement(name = "LicenceId", required = true)
	protected String licenceId;
	@XmlElement(name = "CountryOfOrigin", required = true)
	protected String countryOfOrigin;
	// ValidFromDate and ValidToDate are independent here. Nothing checks that the from date comes
	// on or before the to date.
	@XmlElement(name = "ValidFromDate", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar validFromDate;
	@XmlElement(name = "ValidToDate", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar validToDate;
	@XmlElement(name = "UnitOfMeasurement", required = true)
	protected String unitOfMeasurement;
	// BigInteger because xs:nonNegativeInteger has no upper bound. Negatives are not rejected in
	// this class.
	@XmlElement(name = "Quantity", required = true)
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger quantity;
	// A primitive boolean defaults to false, so this element is always written, as false when it
	// was never set. An absent element is read as false.
	@XmlElement(name = "IsNewLicence")
	protected boolean isNewLicence;

	/**
	 * Gets the value of the licenceType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLicenceType() {
		return licenceType;
	}

	/**
	 * Sets the value of the licenceType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLicenceType(String value) {
		this.licenceType = value;
	}

	/**
	 * Gets the value of the licenceId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLicenceId() {
		return licenceId;
	}

	/**
	 * Sets the value of the licenceId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLicenceId(String value) {
		this.licenceId = value;
	}

	/**
	 * Gets the value of the countryOfOrigin property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCountryOfOrigin() {
		return countryOfOrigin;
	}

	/**
	 * Sets the value of the countryOfOrigin property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCountryOfOrigin(String value) {
		this.countryOfOrigin = value;
	}

	/**
	 * Gets the value of the validFromDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getValidFromDate() {
		return validFromDate;
	}

	/**
	 * Sets the value of the validFromDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setValidFromDate(XMLGregorianCalendar value) {
		this.validFromDate = value;
	}

	/**
	 * Gets the value of the validToDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getValidToDate() {
		return validToDate;
	}

	/**
	 * Sets the value of the validToDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setValidToDate(XMLGregorianCalendar value) {
		this.validToDate = value;
	}

	/**
	 * Gets the value of the unitOfMeasurement property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUnitOfMeasurement() {
		return unitOfMeasurement;
	}

	/**
	 * Sets the value of the unitOfMeasurement property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUnitOfMeasurement(String value) {
		this.unitOfMeasurement = value;
	}

	/**
	 * Gets the value of the quantity property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getQuantity() {
		return quantity;
	}

	/**
	 * Sets the value of the quantity property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setQuantity(BigInteger value) {
		this.quantity = value;
	}

	/**
	 * Gets the value of the isNewLicence property.
	 * 
	 */
	public boolean isIsNewLicence() {
		// The isIs prefix follows from the property being named isNewLicence. Renaming the field
		// would change the accessor names that callers use.
		return isNewLicence;
	}

	/**
	 * Sets the value of the isNewLicence property.
	 * 
	 */
	public void setIsNewLicence(boolean value) {
		this.isNewLicence = value;
	}

}
