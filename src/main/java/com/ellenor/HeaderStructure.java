package com.ellenor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for HeaderStructure complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="HeaderStructure">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AuditFileVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AuditFileCountry" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AuditFileRegion" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="AuditFileDateCreated" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="SoftwareCompanyName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SoftwareID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SoftwareVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Company" type="{}CompanyHeaderStructure"/>
 *         &lt;element name="DefaultCurrencyCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SelectionCriteria" type="{}SelectionCriteriaStructure" minOccurs="0"/>
 *         &lt;element name="HeaderComment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderStructure", propOrder = {
        "auditFileVersion",
        "auditFileCountry",
        "auditFileRegion",
        "auditFileDateCreated",
        "softwareCompanyName",
        "softwareID",
        "softwareVersion",
        "company",
        "defaultCurrencyCode",
        "selectionCriteria",
        "headerComment"
})
@XmlSeeAlso({
        // Registers AuditFile.Header, so this base type can be bound when the context is built
        // from HeaderStructure itself.
        AuditFile.Header.class
})
public class HeaderStructure {

    // The required elements below must all be set before marshalling a valid header. JAXB does not
    // enforce this on write, so nulls only come to light under validation.
    @XmlElement(name = "AuditFileVersion", required = true)
    protected String auditFileVersion;
    @XmlElement(name = "AuditFileCountry", required = true)
    protected String auditFileCountry;
    @XmlElement(name = "AuditFileRegion")
    protected String auditFileRegion;
    // The date schema type means only the year, month, day and timezone parts are written. Any
    // time of day set on the calendar is not emitted as xs:date.
    @XmlElement(name = "AuditFileDateCreated", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar auditFileDateCreated;
    @XmlElement(name = "SoftwareCompanyName", required = true)
    protected String softwareCompanyName;
    @XmlElement(name = "SoftwareID", required = true)
    protected String softwareID;
    @XmlElement(name = "SoftwareVersion", required = true)
    protected String softwareVersion;
    // The element type is CompanyHeaderStructure rather than the CompanyStructure base, so the
    // schema type name written for it is the header subtype.
    @XmlElement(name = "Company", required = true)
    protected CompanyHeaderStructure company;
    // Required element holding a plain string; it is not checked against any currency list here.
    @XmlElement(name = "DefaultCurrencyCode", required = true)
    protected String defaultCurrencyCode;
    // Optional; when null the SelectionCriteria element is omitted.
    @XmlElement(name = "SelectionCriteria")
    protected SelectionCriteriaStructure selectionCriteria;
    // Optional free text, written last in the sequence as propOrder requires.
    @XmlElement(name = "HeaderComment")
    protected String headerComment;

    /**
     * Gets the value of the auditFileVersion property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAuditFileVersion() {
        return auditFileVersion;
    }

    /**
     * Sets the value of the auditFileVersion property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAuditFileVersion(String value) {
        this.auditFileVersion = value;
    }

    /**
     * Gets the value of the auditFileCountry property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAuditFileCountry() {
        return auditFileCountry;
    }

    /**
     * Sets the value of the auditFileCountry property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAuditFileCountry(String value) {
        this.auditFileCountry = value;
    }

    /**
     * Gets the value of the auditFileRegion property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAuditFileRegion() {
        return auditFileRegion;
    }

    /**
     * Sets the value of the auditFileRegion property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setAuditFileRegion(String value) {
        this.auditFileRegion = value;
    }

    /**
     * Gets the value of the auditFileDateCreated property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getAuditFileDateCreated() {
        // Returns the stored calendar itself, so changes made to it through this reference change
        // the header.
        return auditFileDateCreated;
    }

    /**
     * Sets the value of the auditFileDateCreated property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setAuditFileDateCreated(XMLGregorianCalendar value) {
        // The value is kept as given, without copying or normalising it; a caller that later
        // changes the calendar also changes this header.
        this.auditFileDateCreated = value;
    }

    /**
     * Gets the value of the softwareCompanyName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSoftwareCompanyName() {
        return softwareCompanyName;
    }

    /**
     * Sets the value of the softwareCompanyName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSoftwareCompanyName(String value) {
        this.softwareCompanyName = value;
    }

    /**
     * Gets the value of the softwareID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSoftwareID() {
        return softwareID;
    }

    /**
     * Sets the value of the softwareID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSoftwareID(String value) {
        this.softwareID = value;
    }

    /**
     * Gets the value of the softwareVersion property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * Sets the value of the softwareVersion property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSoftwareVersion(String value) {
        this.softwareVersion = value;
    }

    /**
     * Gets the value of the company property.
     *
     * @return possible object is
     * {@link CompanyHeaderStructure }
     */
    public CompanyHeaderStructure getCompany() {
        // May be null on a header built in code; getCompany().getAddress() would then throw a
        // NullPointerException.
        return company;
    }

    /**
     * Sets the value of the company property.
     *
     * @param value allowed object is
     *              {@link CompanyHeaderStructure }
     */
    public void setCompany(CompanyHeaderStructure value) {
        this.company = value;
    }

    /**
     * Gets the value of the defaultCurrencyCode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDefaultCurrencyCode() {
        return defaultCurrencyCode;
    }

    /**
     * Sets the value of the defaultCurrencyCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDefaultCurrencyCode(String value) {
        this.defaultCurrencyCode = value;
    }

    /**
     * Gets the value of the selectionCriteria property.
     *
     * @return possible object is
     * {@link SelectionCriteriaStructure }
     */
    public SelectionCriteriaStructure getSelectionCriteria() {
        return selectionCriteria;
    }

    /**
     * Sets the value of the selectionCriteria property.
     *
     * @param value allowed object is
     * {@link SelectionCriteriaStructure }
     */
    public void setSelectionCriteria(SelectionCriteriaStructure value) {
        this.selectionCriteria = value;
    }

    /**
     * Gets the value of the headerComment property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getHeaderComment() {
        return headerComment;
    }

    /**
     * Sets the value of the headerComment property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setHeaderComment(String value) {
        this.headerComment = value;
    }

}
