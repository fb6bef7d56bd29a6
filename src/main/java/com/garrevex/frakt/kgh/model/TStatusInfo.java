package com.garrevex.frakt.kgh.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TStatusInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TStatusInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="StatusType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="StatusCode" type="{}TStatusCode" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Reference" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="AdditionalInfoString" type="{}TAdditionalInfoString" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="AdditionalInfoDateTime" type="{}TAdditionalInfoDateTime" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="AdditionalInfoDecimal" type="{}TAdditionalInfoDecimal" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="AdditionalInfoInteger" type="{}TAdditionalInfoInteger" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TStatusInfo", propOrder = { "statusType", "statusCode", "reference", "additionalInfoString",
		"additionalInfoDateTime", "additionalInfoDecimal", "additionalInfoInteger" })
public class TStatusInfo {

	// StatusType is the only required element; each of the six lists may be empty.
	@XmlElement(name = "StatusType", required = true)
	protected String statusType;
	@XmlElement(name = "StatusCode")
	protected List<TStatusCode> statusCode;
	// Each string becomes its own repeated Reference element. A null entry in the list is written
	// as an empty or nil element, depending on the JAXB runtime.
	@XmlElement(name = "Reference")
	protected List<String> reference;
	@XmlElement(name = "AdditionalInfoString")
	protected List<TAdditionalInfoString> additionalInfoString;
	@XmlElement(name = "AdditionalInfoDateTime")
	protected List<TAdditionalInfoDateTime> additionalInfoDateTime;
	@XmlElement(name = "AdditionalInfoDecimal")
	protected List<TAdditionalInfoDecimal> additionalInfoDecimal;
	@XmlElement(name = "AdditionalInfoInteger")
	protected List<TAdditionalInfoInteger> additionalInfoInteger;

	/**
	 * Gets the value of the statusType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatusType() {
		return statusType;
	}

	/**
	 * Sets the value of the statusType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStatusType(String value) {
		this.statusType = value;
	}

	/**
	 * Gets the value of the statusCode property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the statusCode property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getStatusCode().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TStatusCode }
	 * 
	 * 
	 */
	public List<TStatusCode> getStatusCode() {
		// Never returns null. An empty list writes no StatusCode elements.
		if (statusCode == null) {
			statusCode = new ArrayList<TStatusCode>();
		}
		return this.statusCode;
	}

	/**
	 * Gets the value of the reference property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the reference property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getReference().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getReference() {
		// Lazily created, so the first call allocates the list even when it is only being read.
		if (reference == null) {
			reference = new ArrayList<String>();
		}
		return this.reference;
	}

	/**
	 * Gets the value of the additionalInfoString property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the additionalInfoString property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAdditionalInfoString().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TAdditionalInfoString }
	 * 
	 * 
	 */
	public List<TAdditionalInfoString> getAdditionalInfoString() {
		// The four AdditionalInfo lists are written in a fixed order: String, DateTime, Decimal,
		// Integer.
		if (additionalInfoString == null) {
			additionalInfoString = new ArrayList<TAdditionalInfoString>();
		}
		return this.additionalInfoString;
	}

	/**
	 * Gets the value of the additionalInfoDateTime property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the additionalInfoDateTime property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAdditionalInfoDateTime().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TAdditionalInfoDateTime }
	 * 
	 * 
	 */
	public List<TAdditionalInfoDateTime> getAdditionalInfoDateTime() {
		if (additionalInfoDateTime == null) {
			additionalInfoDateTime = new ArrayList<TAdditionalInfoDateTime>();
		}
		return this.additionalInfoDateTime;
	}

	/**
	 * Gets the value of the additionalInfoDecimal property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the additionalInfoDecimal property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAdditionalInfoDecimal().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TAdditionalInfoDecimal }
	 * 
	 * 
	 */
	public List<TAdditionalInfoDecimal> getAdditionalInfoDecimal() {
		if (additionalInfoDecimal == null) {
			additionalInfoDecimal = new ArrayList<TAdditionalInfoDecimal>();
		}
		return this.additionalInfoDecimal;
	}

	/**
	 * Gets the value of the additionalInfoInteger property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the additionalInfoInteger property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAdditionalInfoInteger().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TAdditionalInfoInteger }
	 * 
	 * 
	 */
	public List<TAdditionalInfoInteger> getAdditionalInfoInteger() {
		if (additionalInfoInteger == null) {
			additionalInfoInteger = new ArrayList<TAdditionalInfoInteger>();
		}
		return this.additionalInfoInteger;
	}

}
