package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TextType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <code>
 * &lt;complexType name=&quot;TextType&quot;&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;FreeText1&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;FreeText2&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;FreeText3&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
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
@XmlType(name = "TextType", propOrder = { "freeText1", "freeText2", "freeText3" })
public class TextType {

	// All three lines are required, so the schema expects three FreeText elements even when some
	// are empty.
	@XmlElement(name = "FreeText1", required = true)
	protected String freeText1;
	@XmlElement(name = "FreeText2", required = true)
	protected String freeText2;
	@XmlElement(name = "FreeText3", required = true)
	protected String freeText3;

	/**
	 * Gets the value of the freeText1 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFreeText1() {
		return freeText1;
	}

	/**
	 * Sets the value of the freeText1 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFreeText1(String value) {
		this.freeText1 = value;
	}

	/**
	 * Gets the value of the freeText2 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFreeText2() {
		return freeText2;
	}

	/**
	 * Sets the value of the freeText2 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFreeText2(String value) {
		this.freeText2 = value;
	}

	/**
	 * Gets the value of the freeText3 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFreeText3() {
		return freeText3;
	}

	/**
	 * Sets the value of the freeText3 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFreeText3(String value) {
		this.freeText3 = value;
	}

}
