package com.garrevex.nixdorf.export;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ItemOrGroup" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ItemID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{}CustomerGroupID"/>
 *         &lt;element name="PercentOrPrice" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PriceReduction" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{}DateFrom" minOccurs="0"/>
 *         &lt;element ref="{}TimeFrom" minOccurs="0"/>
 *         &lt;element ref="{}DateTo" minOccurs="0"/>
 *         &lt;element ref="{}TimeTo" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Action" type="{http://www.w3.org/2001/XMLSchema}token" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemOrGroup",
    "itemID",
    "customerGroupID",
    "percentOrPrice",
    "priceReduction",
    "dateFrom",
    "timeFrom",
    "dateTo",
    "timeTo"
})
@XmlRootElement(name = "CustomerPrice")
public class CustomerPrice {

    // Action is optional for prices. Whitespace is collapsed on reading, and a null value omits
    // the attribute.
    @XmlAttribute(name = "Action")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String action;
    // The item-or-group and percent-or-price selectors are plain strings, and the code does not
    // restrict their values.
    @XmlElement(name = "ItemOrGroup", required = true)
    protected String itemOrGroup;
    @XmlElement(name = "ItemID", required = true)
    protected String itemID;
    @XmlElement(name = "CustomerGroupID", required = true)
    protected CustomerGroupID customerGroupID;
    @XmlElement(name = "PercentOrPrice", required = true)
    protected String percentOrPrice;
    @XmlElement(name = "PriceReduction", required = true)
    protected String priceReduction;
    // The four date and time fields are optional in the schema. A null field omits its element, so
    // a price with none of them set carries no date or time bounds in the XML.
    @XmlElement(name = "DateFrom")
    protected DateFrom dateFrom;
    // TimeFrom, like the other date and time types, is an empty element, so only its presence or
    // absence is carried.
    @XmlElement(name = "TimeFrom")
    protected TimeFrom timeFrom;
    @XmlElement(name = "DateTo")
    protected DateTo dateTo;
    @XmlElement(name = "TimeTo")
    protected TimeTo timeTo;

    /**
     * Gets the value of the action property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAction() {
        return action;
    }

    /**
     * Sets the value of the action property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAction(String value) {
        this.action = value;
    }

    /**
     * Gets the value of the itemOrGroup property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemOrGroup() {
        return itemOrGroup;
    }

    /**
     * Sets the value of the itemOrGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemOrGroup(String value) {
        this.itemOrGroup = value;
    }

    /**
     * Gets the value of the itemID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemID() {
        return itemID;
    }

    /**
     * Sets the value of the itemID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemID(String value) {
        this.itemID = value;
    }

    /**
     * Gets the value of the customerGroupID property.
     * 
     * @return
     *     possible object is
     *     {@link CustomerGroupID }
     *     
     */
    public CustomerGroupID getCustomerGroupID() {
        return customerGroupID;
    }

    /**
     * Sets the value of the customerGroupID property.
     * 
     * @param value
     *     allowed object is
     *     {@link CustomerGroupID }
     *     
     */
    public void setCustomerGroupID(CustomerGroupID value) {
        this.customerGroupID = value;
    }

    /**
     * Gets the value of the percentOrPrice property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPercentOrPrice() {
        return percentOrPrice;
    }

    /**
     * Sets the value of the percentOrPrice property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPercentOrPrice(String value) {
        this.percentOrPrice = value;
    }

    /**
     * Gets the value of the priceReduction property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPriceReduction() {
        return priceReduction;
    }

    /**
     * Sets the value of the priceReduction property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPriceReduction(String value) {
        this.priceReduction = value;
    }

    /**
     * Gets the value of the dateFrom property.
     * 
     * @return
     *     possible object is
     *     {@link DateFrom }
     *     
     */
    public DateFrom getDateFrom() {
        return dateFrom;
    }

    /**
     * Sets the value of the dateFrom property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateFrom }
     *     
     */
    public void setDateFrom(DateFrom value) {
        this.dateFrom = value;
    }

    /**
     * Gets the value of the timeFrom property.
     * 
     * @return
     *     possible object is
     *     {@link TimeFrom }
     *     
     */
    public TimeFrom getTimeFrom() {
        return timeFrom;
    }

    /**
     * Sets the value of the timeFrom property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeFrom }
     *     
     */
    public void setTimeFrom(TimeFrom value) {
        this.timeFrom = value;
    }

    /**
     * Gets the value of the dateTo property.
     * 
     * @return
     *     possible object is
     *     {@link DateTo }
     *     
     */
    public DateTo getDateTo() {
        return dateTo;
    }

    /**
     * Sets the value of the dateTo property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateTo }
     *     
     */
    public void setDateTo(DateTo value) {
        this.dateTo = value;
    }

    /**
     * Gets the value of the timeTo property.
     * 
     * @return
     *     possible object is
     *     {@link TimeTo }
     *     
     */
    public TimeTo getTimeTo() {
        return timeTo;
    }

    /**
     * Sets the value of the timeTo property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeTo }
     *     
     */
    public void setTimeTo(TimeTo value) {
        this.timeTo = value;
    }

}
