package com.garrevex.frakt.kgh.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TTransactionItem complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TTransactionItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ItemID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ItemName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ItemDescr" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="CustTaric" type="{}TStatInfo" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="NetMass" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="VATPercent" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="AddedCustomsValue" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="QtyInSecondUnit" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="AlcoholPercent" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="GrossMass" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TTransactionItem", propOrder = { "itemID", "itemName", "itemDescr", "custTaric", "netMass",
		"vatPercent", "addedCustomsValue", "qtyInSecondUnit", "alcoholPercent", "grossMass" })
public class TTransactionItem {

	// The required elements are ItemID, ItemName, NetMass and VATPercent. JAXB leaves them null if
	// missing and schema validation is off.
	@XmlElement(name = "ItemID", required = true)
	protected String itemID;
	@XmlElement(name = "ItemName", required = true)
	protected String itemName;
	@XmlElement(name = "ItemDescr")
	protected String itemDescr;
	// CustTaric holds TStatInfo entries and may repeat without limit; an empty list writes no
	// CustTaric elements.
	@XmlElement(name = "CustTaric")
	protected List<TStatInfo> custTaric;
	// BigDecimal keeps the exact scale of the input. For example, 12.50 is written back as 12.50,
	// not 12.5.
	@XmlElement(name = "NetMass", required = true)
	protected BigDecimal netMass;
	// Stored as a plain decimal with no range check, so values above 100 or below 0 pass through
	// unchanged.
	@XmlElement(name = "VATPercent", required = true)
	protected BigDecimal vatPercent;
	@XmlElement(name = "AddedCustomsValue")
	protected BigDecimal addedCustomsValue;
	@XmlElement(name = "QtyInSecondUnit")
	protected BigDecimal qtyInSecondUnit;
	@XmlElement(name = "AlcoholPercent")
	protected BigDecimal alcoholPercent;
	// GrossMass is optional, and nothing compares it with NetMass.
	@XmlElement(name = "GrossMass")
	protected BigDecimal grossMass;

	/**
	 * Gets the value of the itemID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getItemID() {
		return itemID;
	}

	/**
	 * Sets the value of the itemID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setItemID(String value) {
		this.itemID = value;
	}

	/**
	 * Gets the value of the itemName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getItemName() {
		return itemName;
	}

	/**
	 * Sets the value of the itemName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setItemName(String value) {
		this.itemName = value;
	}

	/**
	 * Gets the value of the itemDescr property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getItemDescr() {
		return itemDescr;
	}

	/**
	 * Sets the value of the itemDescr property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setItemDescr(String value) {
		this.itemDescr = value;
	}

	/**
	 * Gets the value of the custTaric property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the custTaric property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCustTaric().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TStatInfo }
	 * 
	 * 
	 */
	public List<TStatInfo> getCustTaric() {
		// Returns the live list, so entries added here are written out as CustTaric elements.
		if (custTaric == null) {
			custTaric = new ArrayList<TStatInfo>();
		}
		return this.custTaric;
	}

	/**
	 * Gets the value of the netMass property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getNetMass() {
		return netMass;
	}

	/**
	 * Sets the value of the netMass property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setNetMass(BigDecimal value) {
		this.netMass = value;
	}

	/**
	 * Gets the value of the vatPercent property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getVATPercent() {
		return vatPercent;
	}

	/**
	 * Sets the value of the vatPercent property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setVATPercent(BigDecimal value) {
		this.vatPercent = value;
	}

	/**
	 * Gets the value of the addedCustomsValue property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getAddedCustomsValue() {
		return addedCustomsValue;
	}

	/**
	 * Sets the value of the addedCustomsValue property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setAddedCustomsValue(BigDecimal value) {
		this.addedCustomsValue = value;
	}

	/**
	 * Gets the value of the qtyInSecondUnit property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getQtyInSecondUnit() {
		return qtyInSecondUnit;
	}

	/**
	 * Sets the value of the qtyInSecondUnit property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setQtyInSecondUnit(BigDecimal value) {
		this.qtyInSecondUnit = value;
	}

	/**
	 * Gets the value of the alcoholPercent property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getAlcoholPercent() {
		return alcoholPercent;
	}

	/**
	 * Sets the value of the alcoholPercent property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setAlcoholPercent(BigDecimal value) {
		this.alcoholPercent = value;
	}

	/**
	 * Gets the value of the grossMass property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getGrossMass() {
		return grossMass;
	}

	/**
	 * Sets the value of the grossMass property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setGrossMass(BigDecimal value) {
		this.grossMass = value;
	}

}
