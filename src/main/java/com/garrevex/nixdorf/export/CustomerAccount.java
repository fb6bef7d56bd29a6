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
 *         &lt;element name="MaxAmountDeferred" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CurrentAmount" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="BlockDeferred" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
    "maxAmountDeferred",
    "currentAmount",
    "blockDeferred"
})
@XmlRootElement(name = "CustomerAccount")
public class CustomerAccount {

    // These three fields are written in propOrder sequence. Their amount and flag values are
    // free-form strings taken as set.
    @XmlElement(name = "MaxAmountDeferred", required = true)
    protected String maxAmountDeferred;
    // A null value here leaves the element out of the output, because required is not checked when
    // writing unless a schema is applied.
    @XmlElement(name = "CurrentAmount", required = true)
    protected String currentAmount;
    @XmlElement(name = "BlockDeferred", required = true)
    protected String blockDeferred;

    /**
     * Gets the value of the maxAmountDeferred property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxAmountDeferred() {
        return maxAmountDeferred;
    }

    /**
     * Sets the value of the maxAmountDeferred property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxAmountDeferred(String value) {
        this.maxAmountDeferred = value;
    }

    /**
     * Gets the value of the currentAmount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCurrentAmount() {
        return currentAmount;
    }

    /**
     * Sets the value of the currentAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCurrentAmount(String value) {
        this.currentAmount = value;
    }

    /**
     * Gets the value of the blockDeferred property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBlockDeferred() {
        return blockDeferred;
    }

    /**
     * Sets the value of the blockDeferred property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBlockDeferred(String value) {
        this.blockDeferred = value;
    }

}
