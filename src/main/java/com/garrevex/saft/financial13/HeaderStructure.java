package com.garrevex.saft.financial13;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for HeaderStructure complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderStructure", propOrder = {"auditFileVersion", "auditFileCountry", "auditFileRegion", "auditFileDateCreated", "softwareCompanyName", "softwareID", "softwareVersion", "company", "defaultCurrencyCode", "selectionCriteria", "headerComment"})
@XmlSeeAlso(AuditFile.Header.class)
public class HeaderStructure {

    // The order of the listed elements in propOrder is the order written to XML; changing it
    // changes the document layout the schema checks.
    @XmlElement(name = "AuditFileVersion", required = true)
    protected String auditFileVersion;
    // Required; a null value marshals as an empty element rather than being omitted.
    @XmlElement(name = "AuditFileCountry", required = true)
    protected String auditFileCountry;
    // The only optional element besides HeaderComment; left null, it is omitted.
    @XmlElement(name = "AuditFileRegion")
    protected String auditFileRegion;
    // Mapped to xs:date, so only the date part is written; the XMLGregorianCalendar should carry
    // no time fields, or they may appear in the output.
    @XmlElement(name = "AuditFileDateCreated", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar auditFileDateCreated;
    @XmlElement(name = "SoftwareCompanyName", required = true)
    protected String softwareCompanyName;
    @XmlElement(name = "SoftwareID", required = true)
    protected String softwareID;
    @XmlElement(name = "SoftwareVersion", required = true)
    protected String softwareVersion;
    // Typed as CompanyHeaderStructure, not CompanyStructure; a plain CompanyStructure cannot be
    // set here.
    @XmlElement(name = "Company", required = true)
    protected CompanyHeaderStructure company;
    @XmlElement(name = "DefaultCurrencyCode", required = true)
    protected String defaultCurrencyCode;
    // Required; a null value produces an invalid header, since no default selection is built here.
    @XmlElement(name = "SelectionCriteria", required = true)
    protected SelectionCriteriaStructure selectionCriteria;
    // Optional free text; left null, the element is omitted.
    @XmlElement(name = "HeaderComment")
    protected String headerComment;

    /**
     * Gets the value of the auditFileVersion property.
     *
     * @return possible object is {@link String }
     */
    public String getAuditFileVersion() {
        return auditFileVersion;
    }

    /**
     * Sets the value of the auditFileVersion property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAuditFileVersion(String value) {
        this.auditFileVersion = value;
    }

    /**
     * Gets the value of the auditFileCountry property.
     *
     * @return possible object is {@link String }
     */
    public String getAuditFileCountry() {
        return auditFileCountry;
    }

    /**
     * Sets the value of the auditFileCountry property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAuditFileCountry(String value) {
        this.auditFileCountry = value;
    }

    /**
     * Gets the value of the auditFileRegion property.
     *
     * @return possible object is {@link String }
     */
    public String getAuditFileRegion() {
        return auditFileRegion;
    }

    /**
     * Sets the value of the auditFileRegion property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAuditFileRegion(String value) {
        this.auditFileRegion = value;
    }

    /**
     * Gets the value of the auditFileDateCreated property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getAuditFileDateCreated() {
        return auditFileDateCreated;
    }

    /**
     * Sets the value of the auditFileDateCreated property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setAuditFileDateCreated(XMLGregorianCalendar value) {
        // Stores the calendar reference itself; mutating the passed calendar later changes the
        // written date.
        this.auditFileDateCreated = value;
    }

    /**
     * Gets the value of the softwareCompanyName property.
     *
     * @return possible object is {@link String }
     */
    public String getSoftwareCompanyName() {
        return softwareCompanyName;
    }

    /**
     * Sets the value of the softwareCompanyName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSoftwareCompanyName(String value) {
        this.softwareCompanyName = value;
    }

    /**
     * Gets the value of the softwareID property.
     *
     * @return possible object is {@link String }
     */
    public String getSoftwareID() {
        return softwareID;
    }

    /**
     * Sets the value of the softwareID property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSoftwareID(String value) {
        this.softwareID = value;
    }

    /**
     * Gets the value of the softwareVersion property.
     *
     * @return possible object is {@link String }
     */
    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * Sets the value of the softwareVersion property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSoftwareVersion(String value) {
        this.softwareVersion = value;
    }

    /**
     * Gets the value of the company property.
     *
     * @return possible object is {@link CompanyHeaderStructure }
     */
    public CompanyHeaderStructure getCompany() {
        return company;
    }

    /**
     * Sets the value of the company property.
     *
     * @param value allowed object is {@link CompanyHeaderStructure }
     */
    public void setCompany(CompanyHeaderStructure value) {
        // Holds the reference, so later edits to the company object are reflected when
        // marshalling.
        this.company = value;
    }

    /**
     * Gets the value of the defaultCurrencyCode property.
     *
     * @return possible object is {@link String }
     */
    public String getDefaultCurrencyCode() {
        return defaultCurrencyCode;
    }

    /**
     * Sets the value of the defaultCurrencyCode property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDefaultCurrencyCode(String value) {
        this.defaultCurrencyCode = value;
    }

    /**
     * Gets the value of the selectionCriteria property.
     *
     * @return possible object is {@link SelectionCriteriaStructure }
     */
    public SelectionCriteriaStructure getSelectionCriteria() {
        return selectionCriteria;
    }

    /**
     * Sets the value of the selectionCriteria property.
     *
     * @param value allowed object is {@link SelectionCriteriaStructure }
     */
    public void setSelectionCriteria(SelectionCriteriaStructure value) {
        // No check that the criteria are complete; whatever is set is written.
        this.selectionCriteria = value;
    }

    /**
     * Gets the value of the headerComment property.
     *
     * @return possible object is {@link String }
     */
    public String getHeaderComment() {
        return headerComment;
    }

    /**
     * Sets the value of the headerComment property.
     *
     * @param value allowed object is {@link String }
     */
    public void setHeaderComment(String value) {
        this.headerComment = value;
    }

}
