package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReplacementProductType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplacementProductType", propOrder = { "replacementType", "productIdentification" })
public class ReplacementProductType {

	// Both elements are required. ProductIdentification is a full ProductIdentificationType, so it
	// brings its own lists.
	@XmlElement(name = "ReplacementType", required = true)
	protected String replacementType;
	@XmlElement(name = "ProductIdentification", required = true)
	protected ProductIdentificationType productIdentification;

	/**
	 * Gets the value of the replacementType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getReplacementType() {
		return replacementType;
	}

	/**
	 * Sets the value of the replacementType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setReplacementType(String value) {
		this.replacementType = value;
	}

	/**
	 * Gets the value of the productIdentification property.
	 * 
	 * @return possible object is {@link ProductIdentificationType }
	 * 
	 */
	public ProductIdentificationType getProductIdentification() {
		return productIdentification;
	}

	/**
	 * Sets the value of the productIdentification property.
	 * 
	 * @param value
	 *            allowed object is {@link ProductIdentificationType }
	 * 
	 */
	public void setProductIdentification(ProductIdentificationType value) {
		this.productIdentification = value;
	}

}
