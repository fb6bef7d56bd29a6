/*
 * Binds one tax entry to XML through JAXB field access: a tax type and code, a percentage and
 * country, a base amount with its description, separate debit and credit tax amounts held as
 * nested amount structures, an exemption reason and a declaration period. Marshalling reads the
 * fields directly in propOrder and omits nulls. No accessor computes or cross-checks values, so
 * the percentage is never applied to the base here, and the stored amounts are written exactly as
 * the caller set them.
 */
package com.garrevex.saft.financial13;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="TaxInformationStructure", propOrder={"taxType","taxCode","taxPercentage","country","taxBase","taxBaseDescription","debitTaxAmount","creditTaxAmount","taxExemptionReason","taxDeclarationPeriod"})
public class TaxInformationStructure {

  @XmlElement(name="TaxType")
  protected String taxType;
  @XmlElement(name="TaxCode")
  protected String taxCode;
  // BigDecimal keeps the exact decimal value and scale given, so 21.00 is not rounded through
  // binary floating point on the way to the XML.
  @XmlElement(name="TaxPercentage")
  protected BigDecimal taxPercentage;
  @XmlElement(name="Country")
  protected String country;
  @XmlElement(name="TaxBase")
  protected BigDecimal taxBase;
  @XmlElement(name="TaxBaseDescription")
  protected String taxBaseDescription;
  // Debit and credit amounts are independent fields: either, both or neither may be set, and this
  // class does not enforce any pairing between them.
  @XmlElement(name="DebitTaxAmount")
  protected AmountStructure debitTaxAmount;
  @XmlElement(name="CreditTaxAmount")
  protected AmountStructure creditTaxAmount;
  @XmlElement(name="TaxExemptionReason")
  protected String taxExemptionReason;
  // The declaration period is plain text rather than a date or number type, so this class applies
  // no format check to it.
  @XmlElement(name="TaxDeclarationPeriod")
  protected String taxDeclarationPeriod;

  public String getTaxType()
  {
    return this.taxType;
  }

  public void setTaxType(String value)
  {
    this.taxType = value;
  }

  public String getTaxCode()
  {
    return this.taxCode;
  }

  public void setTaxCode(String value)
  {
    this.taxCode = value;
  }

  public BigDecimal getTaxPercentage()
  {
    return this.taxPercentage;
  }

  public void setTaxPercentage(BigDecimal value)
  {
    this.taxPercentage = value;
  }

  public String getCountry()
  {
    return this.country;
  }

  public void setCountry(String value)
  {
    this.country = value;
  }

  public BigDecimal getTaxBase()
  {
    return this.taxBase;
  }

  public void setTaxBase(BigDecimal value)
  {
    this.taxBase = value;
  }

  public String getTaxBaseDescription()
  {
    return this.taxBaseDescription;
  }

  public void setTaxBaseDescription(String value)
  {
    this.taxBaseDescription = value;
  }

  public AmountStructure getDebitTaxAmount()
  {
    return this.debitTaxAmount;
  }

  public void setDebitTaxAmount(AmountStructure value)
  {
    this.debitTaxAmount = value;
  }

  public AmountStructure getCreditTaxAmount()
  {
    return this.creditTaxAmount;
  }

  public void setCreditTaxAmount(AmountStructure value)
  {
    this.creditTaxAmount = value;
  }

  public String getTaxExemptionReason()
  {
    return this.taxExemptionReason;
  }

  public void setTaxExemptionReason(String value)
  {
    this.taxExemptionReason = value;
  }

  public String getTaxDeclarationPeriod()
  {
    return this.taxDeclarationPeriod;
  }

  public void setTaxDeclarationPeriod(String value)
  {
    this.taxDeclarationPeriod = value;
  }
}
