package com.garrevex.dnb.factoring;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for InvoiceHeader complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="InvoiceHeader">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="InvRef" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="InvNbr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="InvDate" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="DueDate" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="ValueDate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="PmtMethod" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="PmtTerms">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="IntRate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                   &lt;element name="FactorPmtTermCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                   &lt;element name="PmtTermsText" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="OrderRef" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SellerNbr" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SellerRef" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Kid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceHeader", propOrder = { "invRef", "invNbr", "invDate", "dueDate", "valueDate", "pmtMethod", "pmtTerms", "orderRef", "sellerNbr",
    "sellerRef", "kid" })
public class InvoiceHeader
{

  // Only InvNbr, InvDate, DueDate and PmtTerms are required; the other elements are left out when
  // null.
  @XmlElement(name = "InvRef")
  protected String                  invRef;
  // The invoice number is a string, so leading zeros and non-digit characters are kept.
  @XmlElement(name = "InvNbr", required = true)
  protected String                  invNbr;
  // InvDate and DueDate are written as dates only; any time or time zone fields set on the
  // calendar may show up in the written date.
  @XmlElement(name = "InvDate", required = true)
  @XmlSchemaType(name = "date")
  protected XMLGregorianCalendar    invDate;
  @XmlElement(name = "DueDate", required = true)
  @XmlSchemaType(name = "date")
  protected XMLGregorianCalendar    dueDate;
  // ValueDate is a plain string rather than a typed date, so its format is not checked.
  @XmlElement(name = "ValueDate")
  protected String                  valueDate;
  @XmlElement(name = "PmtMethod")
  protected String                  pmtMethod;
  // PmtTerms is required, and within it only PmtTermsText is mandatory.
  @XmlElement(name = "PmtTerms", required = true)
  protected PmtTerms pmtTerms;
  @XmlElement(name = "OrderRef")
  protected String                  orderRef;
  @XmlElement(name = "SellerNbr")
  protected String                  sellerNbr;
  @XmlElement(name = "SellerRef")
  protected String                  sellerRef;
  // Kid is kept as a string so any leading zeros survive; nothing here checks its length or check
  // digit.
  @XmlElement(name = "Kid")
  protected String                  kid;

  /**
   * Gets the value of the invRef property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getInvRef()
  {
    return invRef;
  }

  /**
   * Sets the value of the invRef property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setInvRef(String value)
  {
    invRef = value;
  }

  /**
   * Gets the value of the invNbr property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getInvNbr()
  {
    return invNbr;
  }

  /**
   * Sets the value of the invNbr property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setInvNbr(String value)
  {
    invNbr = value;
  }

  /**
   * Gets the value of the invDate property.
   * 
   * @return possible object is {@link XMLGregorianCalendar }
   * 
   */
  public XMLGregorianCalendar getInvDate()
  {
    return invDate;
  }

  /**
   * Sets the value of the invDate property.
   * 
   * @param value
   *          allowed object is {@link XMLGregorianCalendar }
   * 
   */
  public void setInvDate(XMLGregorianCalendar value)
  {
    invDate = value;
  }

  /**
   * Gets the value of the dueDate property.
   * 
   * @return possible object is {@link XMLGregorianCalendar }
   * 
   */
  public XMLGregorianCalendar getDueDate()
  {
    return dueDate;
  }

  /**
   * Sets the value of the dueDate property.
   * 
   * @param value
   *          allowed object is {@link XMLGregorianCalendar }
   * 
   */
  public void setDueDate(XMLGregorianCalendar value)
  {
    dueDate = value;
  }

  /**
   * Gets the value of the valueDate property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getValueDate()
  {
    return valueDate;
  }

  /**
   * Sets the value of the valueDate property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setValueDate(String value)
  {
    valueDate = value;
  }

  /**
   * Gets the value of the pmtMethod property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getPmtMethod()
  {
    return pmtMethod;
  }

  /**
   * Sets the value of the pmtMethod property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setPmtMethod(String value)
  {
    pmtMethod = value;
  }

  /**
   * Gets the value of the pmtTerms property.
   * 
   * @return possible object is {@link InvoiceHeader.PmtTerms }
   * 
   */
  public PmtTerms getPmtTerms()
  {
    return pmtTerms;
  }

  /**
   * Sets the value of the pmtTerms property.
   * 
   * @param value
   *          allowed object is {@link InvoiceHeader.PmtTerms }
   * 
   */
  public void setPmtTerms(PmtTerms value)
  {
    pmtTerms = value;
  }

  /**
   * Gets the value of the orderRef property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getOrderRef()
  {
    return orderRef;
  }

  /**
   * Sets the value of the orderRef property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setOrderRef(String value)
  {
    orderRef = value;
  }

  /**
   * Gets the value of the sellerNbr property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getSellerNbr()
  {
    return sellerNbr;
  }

  /**
   * Sets the value of the sellerNbr property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setSellerNbr(String value)
  {
    sellerNbr = value;
  }

  /**
   * Gets the value of the sellerRef property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getSellerRef()
  {
    return sellerRef;
  }

  /**
   * Sets the value of the sellerRef property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setSellerRef(String value)
  {
    sellerRef = value;
  }

  /**
   * Gets the value of the kid property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getKid()
  {
    return kid;
  }

  /**
   * Sets the value of the kid property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setKid(String value)
  {
    kid = value;
  }

  /**
   * <p>
   * Java class for anonymous complex type.
   * 
   * <p>
   * The following schema fragment specifies the expected content contained
   * within this class.
   * 
   * <pre>
   * &lt;complexType>
   *   &lt;complexContent>
   *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
   *       &lt;sequence>
   *         &lt;element name="IntRate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
   *         &lt;element name="FactorPmtTermCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
   *         &lt;element name="PmtTermsText" type="{http://www.w3.org/2001/XMLSchema}string"/>
   *       &lt;/sequence>
   *     &lt;/restriction>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   * 
   * 
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = { "intRate", "factorPmtTermCode", "pmtTermsText" })
  public static class PmtTerms
  {

    // IntRate is free text rather than a decimal, so its value is passed through without numeric
    // checking.
    @XmlElement(name = "IntRate")
    protected String intRate;
    @XmlElement(name = "FactorPmtTermCode")
    protected String factorPmtTermCode;
    // The required text follows the two optional codes, in the order set by propOrder.
    @XmlElement(name = "PmtTermsText", required = true)
    protected String pmtTermsText;

    /**
     * Gets the value of the intRate property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIntRate()
    {
      return intRate;
    }

    /**
     * Sets the value of the intRate property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setIntRate(String value)
    {
      intRate = value;
    }

    /**
     * Gets the value of the factorPmtTermCode property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFactorPmtTermCode()
    {
      return factorPmtTermCode;
    }

    /**
     * Sets the value of the factorPmtTermCode property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setFactorPmtTermCode(String value)
    {
      factorPmtTermCode = value;
    }

    /**
     * Gets the value of the pmtTermsText property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPmtTermsText()
    {
      return pmtTermsText;
    }

    /**
     * Sets the value of the pmtTermsText property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setPmtTermsText(String value)
    {
      pmtTermsText = value;
    }

  }

}
