package com.garrevex.vinmonopolet.order;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for OrderItemsType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderItemsType", propOrder = { "lineItemNum", "productIdentification", "packageUnitType",
		"description", "quantityOrdered", "unitOfMeasure", "ref", "freeText" })
public class OrderItemsType {

	// With field access JAXB reads and writes these fields directly, so renaming a field means
	// updating the propOrder list above, or the JAXB context fails to build. required = true only
	// marks the schema. Nothing here stops a null being set, and a null field is left out of the
	// output.
	@XmlElement(name = "LineItemNum", required = true)
	protected BigInteger lineItemNum;
	@XmlElement(name = "ProductIdentification")
    protected ProductIdentificationType productIdentification;
	@XmlElement(name = "PackageUnitType", required = true)
	protected String packageUnitType;
	@XmlElement(name = "Description")
	protected String description;
	@XmlElement(name = "QuantityOrdered", required = true)
	protected BigDecimal quantityOrdered;
	@XmlElement(name = "UnitOfMeasure")
	protected String unitOfMeasure;
	// Null until getRef is first called, so an order line read without any Ref elements keeps this
	// null. Code inside the class should go through the getter.
	@XmlElement(name = "Ref")
	protected List<RefWithCodeType> ref;
	@XmlElement(name = "FreeText")
	protected List<String> freeText;

	/**
	 * Gets the value of the lineItemNum property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getLineItemNum() {
		return lineItemNum;
	}

	/**
	 * Sets the value of the lineItemNum property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setLineItemNum(BigInteger value) {
		this.lineItemNum = value;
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

	/**
	 * Gets the value of the packageUnitType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPackageUnitType() {
		return packageUnitType;
	}

	/**
	 * Sets the value of the packageUnitType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPackageUnitType(String value) {
		this.packageUnitType = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the quantityOrdered property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getQuantityOrdered() {
		return quantityOrdered;
	}

	/**
	 * Sets the value of the quantityOrdered property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setQuantityOrdered(BigDecimal value) {
		this.quantityOrdered = value;
	}

	/**
	 * Gets the value of the unitOfMeasure property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUnitOfMeasure() {
		return unitOfMeasure;
	}

	/**
	 * Sets the value of the unitOfMeasure property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUnitOfMeasure(String value) {
		this.unitOfMeasure = value;
	}

	/**
	 * Gets the value of the ref property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present inside
	 * the JAXB object. This is why there is not a <CODE>set</CODE> method for the
	 * ref property.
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
		// Creates the list on first access so callers never see null. The caller then owns changes
		// to the live list, which are what gets marshalled.
		if (ref == null) {
			ref = new ArrayList<RefWithCodeType>();
		}
		return this.ref;
	}

	/**
	 * Gets the value of the freeText property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present inside
	 * the JAXB object. This is why there is not a <CODE>set</CODE> method for the
	 * freeText property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getFreeText().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getFreeText() {
		// Same lazy creation as getRef. Each string added becomes one FreeText element, written in
		// list order.
		if (freeText == null) {
			freeText = new ArrayList<String>();
		}
		return this.freeText;
	}

}
