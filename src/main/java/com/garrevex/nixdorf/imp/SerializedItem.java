package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element ref="{}TaCreateNmbr"/>
 *         &lt;element ref="{}ItemID"/>
 *         &lt;element ref="{}SerialNumber"/>
 *         &lt;element ref="{}OperatorID"/>
 *         &lt;element ref="{}RefToCreateNmbr"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "taCreateNmbr",
    "itemID",
    "serialNumber",
    "operatorID",
    "refToCreateNmbr"
})
@XmlRootElement(name = "SerializedItem")
public class SerializedItem {

    // Fields are bound directly because of FIELD access. propOrder must list every field, in the
    // order the elements are written.
    @XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    @XmlElement(name = "ItemID", required = true)
    protected String itemID;
    // SerialNumber is text, so leading zeros and letters are kept exactly as received.
    @XmlElement(name = "SerialNumber", required = true)
    protected String serialNumber;
    // OperatorID is stored as given, and no lookup or format check happens here.
    @XmlElement(name = "OperatorID", required = true)
    protected String operatorID;
    // RefToCreateNmbr is a plain string. Nothing here checks that it matches a TaCreateNmbr of
    // another record.
    @XmlElement(name = "RefToCreateNmbr", required = true)
    protected String refToCreateNmbr;

    /**
     * Gets the value of the taCreateNmbr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaCreateNmbr() {
        // Null when the element was missing. Required elements are not enforced without schema
        // validation.
        return taCreateNmbr;
    }

    /**
     * Sets the value of the taCreateNmbr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaCreateNmbr(String value) {
        // Setting null drops the element when marshalling.
        this.taCreateNmbr = value;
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
     * Gets the value of the serialNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets the value of the serialNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    /**
     * Gets the value of the operatorID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOperatorID() {
        return operatorID;
    }

    /**
     * Sets the value of the operatorID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOperatorID(String value) {
        this.operatorID = value;
    }

    /**
     * Gets the value of the refToCreateNmbr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRefToCreateNmbr() {
        // This may be null or may not match any record. Resolving the reference is the caller's
        // job.
        return refToCreateNmbr;
    }

    /**
     * Sets the value of the refToCreateNmbr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRefToCreateNmbr(String value) {
        this.refToCreateNmbr = value;
    }

}
