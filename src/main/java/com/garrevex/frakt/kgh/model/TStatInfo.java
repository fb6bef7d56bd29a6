package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TStatInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TStatInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="StatNo1" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="StatNo2" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="StatNo3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="IssuingCountry" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="StatNo4" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TStatInfo", propOrder = { "statNo1", "statNo2", "statNo3", "issuingCountry", "statNo4" })
public class TStatInfo {

	// StatNo1 and IssuingCountry are required; StatNo2, StatNo3 and StatNo4 are optional.
	@XmlElement(name = "StatNo1", required = true)
	protected String statNo1;
	@XmlElement(name = "StatNo2")
	protected String statNo2;
	@XmlElement(name = "StatNo3")
	protected String statNo3;
	// IssuingCountry sits between StatNo3 and StatNo4 in propOrder. The schema requires exactly
	// that element order, not numeric order.
	@XmlElement(name = "IssuingCountry", required = true)
	protected String issuingCountry;
	// StatNo4 comes after IssuingCountry in the schema sequence, so reordering propOrder would
	// produce XML the schema rejects.
	@XmlElement(name = "StatNo4")
	protected String statNo4;

	/**
	 * Gets the value of the statNo1 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatNo1() {
		return statNo1;
	}

	/**
	 * Sets the value of the statNo1 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStatNo1(String value) {
		this.statNo1 = value;
	}

	/**
	 * Gets the value of the statNo2 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatNo2() {
		return statNo2;
	}

	/**
	 * Sets the value of the statNo2 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStatNo2(String value) {
		this.statNo2 = value;
	}

	/**
	 * Gets the value of the statNo3 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatNo3() {
		return statNo3;
	}

	/**
	 * Sets the value of the statNo3 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStatNo3(String value) {
		this.statNo3 = value;
	}

	/**
	 * Gets the value of the issuingCountry property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIssuingCountry() {
		return issuingCountry;
	}

	/**
	 * Sets the value of the issuingCountry property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIssuingCountry(String value) {
		this.issuingCountry = value;
	}

	/**
	 * Gets the value of the statNo4 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatNo4() {
		return statNo4;
	}

	/**
	 * Sets the value of the statNo4 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStatNo4(String value) {
		this.statNo4 = value;
	}

}
