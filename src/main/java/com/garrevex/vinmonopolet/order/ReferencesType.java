package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReferencesType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <code>
 * &lt;complexType name=&quot;ReferencesType&quot;&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;BuyersOrderNumber&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;SuppliersOrderNumber&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;ConsignmentNumber&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </code>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferencesType", propOrder = { "buyersOrderNumber", "suppliersOrderNumber", "consignmentNumber" })
public class ReferencesType {

	// All three numbers are optional in the schema fragment. Any null one is left out of the XML.
	@XmlElement(name = "BuyersOrderNumber")
	protected String buyersOrderNumber;
	@XmlElement(name = "SuppliersOrderNumber")
	protected String suppliersOrderNumber;
	@XmlElement(name = "ConsignmentNumber")
	protected String consignmentNumber;

	/**
	 * Gets the value of the buyersOrderNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBuyersOrderNumber() {
		return buyersOrderNumber;
	}

	/**
	 * Sets the value of the buyersOrderNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBuyersOrderNumber(String value) {
		this.buyersOrderNumber = value;
	}

	/**
	 * Gets the value of the suppliersOrderNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSuppliersOrderNumber() {
		return suppliersOrderNumber;
	}

	/**
	 * Sets the value of the suppliersOrderNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSuppliersOrderNumber(String value) {
		this.suppliersOrderNumber = value;
	}

	/**
	 * Gets the value of the consignmentNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getConsignmentNumber() {
		return consignmentNumber;
	}

	/**
	 * Sets the value of the consignmentNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setConsignmentNumber(String value) {
		this.consignmentNumber = value;
	}

}
