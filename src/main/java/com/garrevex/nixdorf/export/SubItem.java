package com.garrevex.nixdorf.export;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds fields directly, so JAXB ignores the accessors and reads and writes the protected fields,
 * and renaming a field breaks the propOrder entry that names it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	    "subItemID",
	    "orderNmbr",
	    "subItemName",
	    "subItemPrice",
	    "subItemQuantity"
	})
@XmlRootElement(name = "SubItem")

public class SubItem {
	
	// Each required flag marks the element as mandatory in generated schema, but a null field is
	// simply left out when marshalling; nothing here rejects it.
	@XmlElement(name = "SubItemID", required = true)
    protected String subItemID;
    @XmlElement(name = "OrderNmbr", required = true)
    protected String orderNmbr;
    @XmlElement(name = "SubItemName", required = true)
    protected String subItemName;
    // Price is carried as text, so its number format is whatever the caller puts in, with no
    // parsing or rounding done here.
    @XmlElement(name = "SubItemPrice", required = true)
    protected String subItemPrice;
    // Quantity is also text, so a value such as "2.5" or an empty string passes through unchecked.
    @XmlElement(name = "SubItemQuantity", required = true)
    protected String subItemQuantity;
	/**
     * Gets the value of the subItemID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubItemID() {
        return subItemID;
    }

    /**
     * Sets the value of the subItemID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubItemID(String value) {
        this.subItemID = value;
    }

    /**
     * Gets the value of the orderNmbr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderNmbr() {
        return orderNmbr;
    }

    /**
     * Sets the value of the orderNmbr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderNmbr(String value) {
        this.orderNmbr = value;
    }

    /**
     * Gets the value of the subItemName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubItemName() {
        return subItemName;
    }

    /**
     * Sets the value of the subItemName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubItemName(String value) {
        this.subItemName = value;
    }

    /**
     * Gets the value of the subItemPrice property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubItemPrice() {
        return subItemPrice;
    }

    /**
     * Sets the value of the subItemPrice property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubItemPrice(String value) {
        this.subItemPrice = value;
    }

    /**
     * Gets the value of the subItemQuantity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubItemQuantity() {
        return subItemQuantity;
    }

    /**
     * Sets the value of the subItemQuantity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubItemQuantity(String value) {
        this.subItemQuantity = value;
    }


}
