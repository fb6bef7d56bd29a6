package com.garrevex.frakt.kgh.model;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TInvoiceLineLicence complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TInvoiceLineLicence">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="LicenceId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Quantity" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TInvoiceLineLicence", propOrder = { "licenceId", "quantity" })
public class TInvoiceLineLicence {

	// Required by the schema, but JAXB does not enforce it on its own; a null licenceId is only
	// caught when schema validation is switched on for marshalling.
	@XmlElement(name = "LicenceId", required = true)
	protected String licenceId;
	// xs:nonNegativeInteger maps to BigInteger, so no size limit applies. Nothing here rejects a
	// negative value; only schema validation would reject one.
	@XmlElement(name = "Quantity", required = true)
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger quantity;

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
		// Stores the reference as given. A negative quantity is accepted here and only fails
		// later, against the schema.
		this.quantity = value;
	}

}
