/*
 * Binds a flat group of optional selection fields (jurisdiction, entity, a date range, numbered
 * periods with their years, a document type and free-text criteria) to XML through JAXB field
 * access. The marshaller reads and writes the fields directly, so the getters and setters serve
 * only application code, and any logic added to them is skipped during marshalling and
 * unmarshalling. The propOrder list fixes the element order on output and must name every mapped
 * field. Any field left null is omitted from the XML, and repeated OtherCriteria elements collect
 * in one lazily created list.
 */
package com.garrevex.saft.financial13;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="SelectionCriteriaStructure", propOrder={"taxReportingJurisdiction","companyEntity","selectionStartDate","selectionEndDate","periodStart","periodStartYear","periodEnd","periodEndYear","documentType","otherCriteria"})
public class SelectionCriteriaStructure {

  @XmlElement(name="TaxReportingJurisdiction")
  protected String taxReportingJurisdiction;
  @XmlElement(name="CompanyEntity")
  protected String companyEntity;
  // Mapped to the XML Schema date type rather than dateTime; the same applies to the end date
  // below.
  @XmlElement(name="SelectionStartDate")
  @XmlSchemaType(name="date")
  protected XMLGregorianCalendar selectionStartDate;
  @XmlElement(name="SelectionEndDate")
  @XmlSchemaType(name="date")
  protected XMLGregorianCalendar selectionEndDate;
  // The nonNegativeInteger type is declared for the XML mapping only; the setter accepts any
  // BigInteger, negative values included, and this class never checks the range.
  @XmlElement(name="PeriodStart")
  @XmlSchemaType(name="nonNegativeInteger")
  protected BigInteger periodStart;
  // A boxed Integer lets an absent year stay null and be omitted, where a primitive int would
  // always be written as 0.
  @XmlElement(name="PeriodStartYear")
  protected Integer periodStartYear;
  @XmlElement(name="PeriodEnd")
  @XmlSchemaType(name="nonNegativeInteger")
  protected BigInteger periodEnd;
  @XmlElement(name="PeriodEndYear")
  protected Integer periodEndYear;
  @XmlElement(name="DocumentType")
  protected String documentType;
  // Holds every OtherCriteria element in document order; there is no setter, so callers fill it
  // through getOtherCriteria.
  @XmlElement(name="OtherCriteria")
  protected List<String> otherCriteria;

  public String getTaxReportingJurisdiction()
  {
    return this.taxReportingJurisdiction;
  }

  public void setTaxReportingJurisdiction(String value)
  {
    this.taxReportingJurisdiction = value;
  }

  public String getCompanyEntity()
  {
    return this.companyEntity;
  }

  public void setCompanyEntity(String value)
  {
    this.companyEntity = value;
  }

  public XMLGregorianCalendar getSelectionStartDate()
  {
    return this.selectionStartDate;
  }

  public void setSelectionStartDate(XMLGregorianCalendar value)
  {
    this.selectionStartDate = value;
  }

  public XMLGregorianCalendar getSelectionEndDate()
  {
    return this.selectionEndDate;
  }

  public void setSelectionEndDate(XMLGregorianCalendar value)
  {
    this.selectionEndDate = value;
  }

  public BigInteger getPeriodStart()
  {
    return this.periodStart;
  }

  public void setPeriodStart(BigInteger value)
  {
    this.periodStart = value;
  }

  public Integer getPeriodStartYear()
  {
    return this.periodStartYear;
  }

  public void setPeriodStartYear(Integer value)
  {
    this.periodStartYear = value;
  }

  public BigInteger getPeriodEnd()
  {
    return this.periodEnd;
  }

  public void setPeriodEnd(BigInteger value)
  {
    this.periodEnd = value;
  }

  public Integer getPeriodEndYear()
  {
    return this.periodEndYear;
  }

  public void setPeriodEndYear(Integer value)
  {
    this.periodEndYear = value;
  }

  public String getDocumentType()
  {
    return this.documentType;
  }

  public void setDocumentType(String value)
  {
    this.documentType = value;
  }

  public List<String> getOtherCriteria()
  {
    // Creates the list on first access, so this getter never returns null and items added to the
    // returned live list are what get marshalled; while the field is still null, no OtherCriteria
    // elements are written.
    if (this.otherCriteria == null) {
      this.otherCriteria = new ArrayList<>();
    }
    return this.otherCriteria;
  }
}
