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
 *         &lt;element ref="{}MediaMemberNmbr"/>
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
    "mediaMemberNmbr",
    "serialNumber",
    "operatorID",
    "refToCreateNmbr"
})
@XmlRootElement(name = "SerializedMedia")
public class SerializedMedia {

    // Same layout as SerializedItem, but with MediaMemberNmbr in place of ItemID. Fields bind
    // directly, and propOrder fixes the element order.
    @XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    // MediaMemberNmbr is text, and nothing here checks it against any media record.
    @XmlElement(name = "MediaMemberNmbr", required = true)
    protected String mediaMemberNmbr;
    // SerialNumber is kept as a String so its exact text, including leading zeros, survives.
    @XmlElement(name = "SerialNumber", required = true)
    protected String serialNumber;
    // OperatorID is stored as given, without validation.
    @XmlElement(name = "OperatorID", required = true)
    protected String operatorID;
    // RefToCreateNmbr is a plain string reference. No link to another TaCreateNmbr is checked
    // here.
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
        // Null when the element was absent from the input. required = true is not enforced by
        // default unmarshalling.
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
        // A null value causes the element to be omitted on marshal.
        this.taCreateNmbr = value;
    }

    /**
     * Gets the value of the mediaMemberNmbr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMediaMemberNmbr() {
        return mediaMemberNmbr;
    }

    /**
     * Sets the value of the mediaMemberNmbr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMediaMemberNmbr(String value) {
        this.mediaMemberNmbr = value;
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
        // The value may be null. Callers must resolve and verify the referenced record themselves.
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
