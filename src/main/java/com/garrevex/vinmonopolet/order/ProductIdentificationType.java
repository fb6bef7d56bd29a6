package com.garrevex.vinmonopolet.order;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ProductIdentificationType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductIdentificationType", propOrder = { "suppliersProductId", "buyersProductId",
		"additionalProductId" })
public class ProductIdentificationType {

	@XmlElement(name = "SuppliersProductId")
	protected String suppliersProductId;
	@XmlElement(name = "BuyersProductId")
	protected String buyersProductId;
	// Holds any number of extra product ids, each with its own Code and Text.
	@XmlElement(name = "AdditionalProductId")
	protected List<RefWithCodeType> additionalProductId;

	/**
	 * Gets the value of the suppliersProductId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSuppliersProductId() {
		return suppliersProductId;
	}

	/**
	 * Sets the value of the suppliersProductId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSuppliersProductId(String value) {
		this.suppliersProductId = value;
	}

	/**
	 * Gets the value of the buyersProductId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBuyersProductId() {
		return buyersProductId;
	}

	/**
	 * Sets the value of the buyersProductId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBuyersProductId(String value) {
		this.buyersProductId = value;
	}

	public List<RefWithCodeType> getAdditionalProductId() {
		// Lazily created like the other list getters. It returns the live field, so additions go
		// straight into the output.
		if (additionalProductId == null) {
			additionalProductId = new ArrayList<RefWithCodeType>();
		}
		return additionalProductId;
	}

}
