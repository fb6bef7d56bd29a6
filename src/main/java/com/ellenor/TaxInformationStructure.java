package com.ellenor;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaxInformationStructure complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TaxInformationStructure">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TaxType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="TaxCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="TaxPercentage" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="TaxBase" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="TaxBaseDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="TaxAmount" type="{urn:StandardAuditFile-Taxation-Financial:NO}AmountStructure"/>
 *         &lt;element name="TaxExemptionReason" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="TaxDeclarationPeriod" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxInformationStructure", propOrder = {
    "taxType",
    "taxCode",
    "taxPercentage",
    "taxBase",
    "taxBaseDescription",
    "taxAmount",
    "taxExemptionReason",
    "taxDeclarationPeriod"
})
public class TaxInformationStructure {

    // TaxType and TaxCode are plain strings. No allowed codes are enforced in this class.
    @XmlElement(name = "TaxType")
    protected String taxType;
    @XmlElement(name = "TaxCode")
    protected String taxCode;
    // BigDecimal keeps the exact decimal scale. For example, 25.00 is written as 25.00, not 25.
    @XmlElement(name = "TaxPercentage")
    protected BigDecimal taxPercentage;
    // The base amount is an unconstrained decimal. Nothing here checks that the percentage applied
    // to the base equals the tax amount.
    @XmlElement(name = "TaxBase")
    protected BigDecimal taxBase;
    @XmlElement(name = "TaxBaseDescription")
    protected String taxBaseDescription;
    // TaxAmount is the only mandatory element. If it is left null, the element is silently omitted
    // unless schema validation is turned on.
    @XmlElement(name = "TaxAmount", required = true)
    protected AmountStructure taxAmount;
    // Optional and free text. It is omitted from the output when null.
    @XmlElement(name = "TaxExemptionReason")
    protected String taxExemptionReason;
    @XmlElement(name = "TaxDeclarationPeriod")
    protected String taxDeclarationPeriod;

    /**
     * Gets the value of the taxType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxType() {
        return taxType;
    }

    /**
     * Sets the value of the taxType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxType(String value) {
        this.taxType = value;
    }

    /**
     * Gets the value of the taxCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxCode() {
        return taxCode;
    }

    /**
     * Sets the value of the taxCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxCode(String value) {
        this.taxCode = value;
    }

    /**
     * Gets the value of the taxPercentage property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getTaxPercentage() {
        return taxPercentage;
    }

    /**
     * Sets the value of the taxPercentage property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setTaxPercentage(BigDecimal value) {
        // The value is stored as given. Its scale and sign are not normalised.
        this.taxPercentage = value;
    }

    /**
     * Gets the value of the taxBase property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getTaxBase() {
        return taxBase;
    }

    /**
     * Sets the value of the taxBase property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setTaxBase(BigDecimal value) {
        this.taxBase = value;
    }

    /**
     * Gets the value of the taxBaseDescription property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxBaseDescription() {
        return taxBaseDescription;
    }

    /**
     * Sets the value of the taxBaseDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxBaseDescription(String value) {
        this.taxBaseDescription = value;
    }

    /**
     * Gets the value of the taxAmount property.
     * 
     * @return
     *     possible object is
     *     {@link AmountStructure }
     *     
     */
    public AmountStructure getTaxAmount() {
        return taxAmount;
    }

    /**
     * Sets the value of the taxAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link AmountStructure }
     *     
     */
    public void setTaxAmount(AmountStructure value) {
        // This stores the reference itself, so later changes to the passed structure show up in
        // this object.
        this.taxAmount = value;
    }

    /**
     * Gets the value of the taxExemptionReason property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxExemptionReason() {
        return taxExemptionReason;
    }

    /**
     * Sets the value of the taxExemptionReason property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxExemptionReason(String value) {
        this.taxExemptionReason = value;
    }

    /**
     * Gets the value of the taxDeclarationPeriod property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxDeclarationPeriod() {
        return taxDeclarationPeriod;
    }

    /**
     * Sets the value of the taxDeclarationPeriod property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxDeclarationPeriod(String value) {
        this.taxDeclarationPeriod = value;
    }

}
