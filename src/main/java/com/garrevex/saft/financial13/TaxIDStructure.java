/*
 * Binds one tax identification record to XML through JAXB field access: a registration number plus
 * an optional type, number, authority and verification date, emitted in propOrder with null fields
 * left out. The accessors only get and set the fields and are bypassed by the marshaller.
 */
package com.garrevex.saft.financial13;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="TaxIDStructure", propOrder={"taxRegistrationNumber","taxType","taxNumber","taxAuthority","taxVerificationDate"})
public class TaxIDStructure {

  // required=true marks the element as mandatory in the mapping, yet setTaxRegistrationNumber
  // accepts null and nothing here checks it, so a complete record needs this value set before
  // marshalling.
  @XmlElement(name="TaxRegistrationNumber", required=true)
  protected String taxRegistrationNumber;
  @XmlElement(name="TaxType")
  protected String taxType;
  @XmlElement(name="TaxNumber")
  protected String taxNumber;
  @XmlElement(name="TaxAuthority")
  protected String taxAuthority;
  // Mapped to the XML Schema date type; a null value leaves the element out entirely.
  @XmlElement(name="TaxVerificationDate")
  @XmlSchemaType(name="date")
  protected XMLGregorianCalendar taxVerificationDate;

  public String getTaxRegistrationNumber()
  {
    return this.taxRegistrationNumber;
  }

  public void setTaxRegistrationNumber(String value)
  {
    this.taxRegistrationNumber = value;
  }

  public String getTaxType()
  {
    return this.taxType;
  }

  public void setTaxType(String value)
  {
    this.taxType = value;
  }

  public String getTaxNumber()
  {
    return this.taxNumber;
  }

  public void setTaxNumber(String value)
  {
    this.taxNumber = value;
  }

  public String getTaxAuthority()
  {
    return this.taxAuthority;
  }

  public void setTaxAuthority(String value)
  {
    this.taxAuthority = value;
  }

  public XMLGregorianCalendar getTaxVerificationDate()
  {
    return this.taxVerificationDate;
  }

  public void setTaxVerificationDate(XMLGregorianCalendar value)
  {
    this.taxVerificationDate = value;
  }
}
