package com.garrevex.nixdorf.export;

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
 *         &lt;element name="DenomID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DenomDescription" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DenomTypeCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Amount" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="UsageCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PicFileName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "denomID",
    "denomDescription",
    "denomTypeCode",
    "amount",
    "usageCode",
    "picFileName"
})
@XmlRootElement(name = "Denomination")
public class Denomination {

    // Every Denomination element is required and plain string text. Amount is kept as a string and
    // written without formatting.
    @XmlElement(name = "DenomID", required = true)
    protected String denomID;
    @XmlElement(name = "DenomDescription", required = true)
    protected String denomDescription;
    @XmlElement(name = "DenomTypeCode", required = true)
    protected String denomTypeCode;
    @XmlElement(name = "Amount", required = true)
    protected String amount;
    @XmlElement(name = "UsageCode", required = true)
    protected String usageCode;
    // The picture file name is passed through as given. Nothing here checks whether that file
    // exists.
    @XmlElement(name = "PicFileName", required = true)
    protected String picFileName;

    /**
     * Gets the value of the denomID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDenomID() {
        return denomID;
    }

    /**
     * Sets the value of the denomID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDenomID(String value) {
        this.denomID = value;
    }

    /**
     * Gets the value of the denomDescription property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDenomDescription() {
        return denomDescription;
    }

    /**
     * Sets the value of the denomDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDenomDescription(String value) {
        this.denomDescription = value;
    }

    /**
     * Gets the value of the denomTypeCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDenomTypeCode() {
        return denomTypeCode;
    }

    /**
     * Sets the value of the denomTypeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDenomTypeCode(String value) {
        this.denomTypeCode = value;
    }

    /**
     * Gets the value of the amount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Sets the value of the amount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAmount(String value) {
        this.amount = value;
    }

    /**
     * Gets the value of the usageCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsageCode() {
        return usageCode;
    }

    /**
     * Sets the value of the usageCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsageCode(String value) {
        this.usageCode = value;
    }

    /**
     * Gets the value of the picFileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPicFileName() {
        return picFileName;
    }

    /**
     * Sets the value of the picFileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPicFileName(String value) {
        this.picFileName = value;
    }

}
