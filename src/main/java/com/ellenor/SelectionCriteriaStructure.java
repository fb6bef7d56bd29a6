package com.ellenor;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for SelectionCriteriaStructure complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SelectionCriteriaStructure">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TaxReportingJurisdiction" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="CompanyEntity" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SelectionStartDate" type="{http://www.w3.org/2001/XMLSchema}date" minOccurs="0"/>
 *         &lt;element name="SelectionEndDate" type="{http://www.w3.org/2001/XMLSchema}date" minOccurs="0"/>
 *         &lt;element name="PeriodStart" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *         &lt;element name="PeriodStartYear" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="PeriodEnd" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *         &lt;element name="PeriodEndYear" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="DocumentType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="OtherCriteria" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SelectionCriteriaStructure", propOrder = {
    "taxReportingJurisdiction",
    "companyEntity",
    "selectionStartDate",
    "selectionEndDate",
    "periodStart",
    "periodStartYear",
    "periodEnd",
    "periodEndYear",
    "documentType",
    "otherCriteria"
})
public class SelectionCriteriaStructure {

    // JAXB reads and writes these fields directly because the class uses field access, so getters
    // and setters are bypassed during marshalling. Element order on output follows propOrder, not
    // the order the fields are declared in.
    @XmlElement(name = "TaxReportingJurisdiction")
    protected String taxReportingJurisdiction;
    // Optional in the schema. A null value means the element is left out of the output entirely
    // rather than written empty.
    @XmlElement(name = "CompanyEntity")
    protected String companyEntity;
    // The date schema type makes JAXB write only the date part of the calendar. Any time of day
    // set on the value is not written.
    @XmlElement(name = "SelectionStartDate")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar selectionStartDate;
    // Nothing here checks that this date falls on or after the start date. Any ordering rule
    // between the two is left to schema validation or to callers.
    @XmlElement(name = "SelectionEndDate")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar selectionEndDate;
    // BigInteger holds any size of whole number, but the schema type nonNegativeInteger rejects
    // values below zero. That check happens only during schema validation, not when the setter is
    // called.
    @XmlElement(name = "PeriodStart")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger periodStart;
    // Boxed Integer so that null can mean absent. A primitive int would always be written, with 0
    // as its default.
    @XmlElement(name = "PeriodStartYear")
    protected Integer periodStartYear;
    // The same non-negative limit as periodStart applies here, and it is enforced only during
    // schema validation.
    @XmlElement(name = "PeriodEnd")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger periodEnd;
    // Boxed for the same reason as periodStartYear, so that an unset year is omitted instead of
    // written as 0.
    @XmlElement(name = "PeriodEndYear")
    protected Integer periodEndYear;
    @XmlElement(name = "DocumentType")
    protected String documentType;
    // The schema allows this element to repeat any number of times. Each list entry becomes one
    // OtherCriteria element, in list order.
    @XmlElement(name = "OtherCriteria")
    protected List<String> otherCriteria;

    /**
     * Gets the value of the taxReportingJurisdiction property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxReportingJurisdiction() {
        return taxReportingJurisdiction;
    }

    /**
     * Sets the value of the taxReportingJurisdiction property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxReportingJurisdiction(String value) {
        this.taxReportingJurisdiction = value;
    }

    /**
     * Gets the value of the companyEntity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCompanyEntity() {
        return companyEntity;
    }

    /**
     * Sets the value of the companyEntity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCompanyEntity(String value) {
        this.companyEntity = value;
    }

    /**
     * Gets the value of the selectionStartDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getSelectionStartDate() {
        return selectionStartDate;
    }

    /**
     * Sets the value of the selectionStartDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setSelectionStartDate(XMLGregorianCalendar value) {
        this.selectionStartDate = value;
    }

    /**
     * Gets the value of the selectionEndDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getSelectionEndDate() {
        return selectionEndDate;
    }

    /**
     * Sets the value of the selectionEndDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setSelectionEndDate(XMLGregorianCalendar value) {
        this.selectionEndDate = value;
    }

    /**
     * Gets the value of the periodStart property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getPeriodStart() {
        return periodStart;
    }

    /**
     * Sets the value of the periodStart property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setPeriodStart(BigInteger value) {
        // No sign check is done here. A negative value is accepted and is only caught if schema
        // validation runs.
        this.periodStart = value;
    }

    /**
     * Gets the value of the periodStartYear property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPeriodStartYear() {
        // May be null when the element was absent, so callers must not auto-unbox it blindly.
        return periodStartYear;
    }

    /**
     * Sets the value of the periodStartYear property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPeriodStartYear(Integer value) {
        this.periodStartYear = value;
    }

    /**
     * Gets the value of the periodEnd property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getPeriodEnd() {
        return periodEnd;
    }

    /**
     * Sets the value of the periodEnd property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setPeriodEnd(BigInteger value) {
        this.periodEnd = value;
    }

    /**
     * Gets the value of the periodEndYear property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPeriodEndYear() {
        // May be null when the element was absent. Unboxing it without a check throws
        // NullPointerException.
        return periodEndYear;
    }

    /**
     * Sets the value of the periodEndYear property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPeriodEndYear(Integer value) {
        this.periodEndYear = value;
    }

    /**
     * Gets the value of the documentType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocumentType() {
        return documentType;
    }

    /**
     * Sets the value of the documentType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocumentType(String value) {
        this.documentType = value;
    }

    /**
     * Gets the value of the otherCriteria property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the otherCriteria property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOtherCriteria().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getOtherCriteria() {
        // The list is created on first access. Callers can always add to the result without a null
        // check.
        if (otherCriteria == null) {
            // An empty list and an untouched null field marshal the same way: no OtherCriteria
            // elements appear.
            otherCriteria = new ArrayList<String>();
        }
        // This returns the field itself, so changes the caller makes to the list change this
        // object.
        return this.otherCriteria;
    }

}
