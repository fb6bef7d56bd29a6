package com.garrevex.dnb.factoring;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Debtor complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Debtor">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DebtorName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DebtorMarketName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="FactorDebtorNbr" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="ClientDebtorNbr" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DebtorVATNbr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DebtorPostalAddr" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DebtorSuplAddr" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DebtorPostalCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DebtorCity" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DebtorCtryCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DebtorPhone" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DebtorFax" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DebtorMobile" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DebtorEmail" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DebtorRef" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DebtorMisc1" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DebtorProcessCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Debtor", propOrder = { "debtorName", "debtorMarketName", "factorDebtorNbr", "clientDebtorNbr", "debtorVATNbr", "debtorPostalAddr",
    "debtorSuplAddr", "debtorPostalCode", "debtorCity", "debtorCtryCode", "debtorPhone", "debtorFax", "debtorMobile", "debtorEmail", "debtorRef",
    "debtorMisc1", "debtorProcessCode" })
public class Debtor
{

  // DebtorName, DebtorVATNbr, DebtorPostalCode, DebtorCity and DebtorCtryCode are required by the
  // schema; the rest are optional and are left out when null.
  @XmlElement(name = "DebtorName", required = true)
  protected String     debtorName;
  @XmlElement(name = "DebtorMarketName")
  protected String     debtorMarketName;
  // FactorDebtorNbr is a BigInteger, so it can hold any size of whole number without overflow,
  // while ClientDebtorNbr is kept as free text.
  @XmlElement(name = "FactorDebtorNbr")
  protected BigInteger factorDebtorNbr;
  @XmlElement(name = "ClientDebtorNbr")
  protected String     clientDebtorNbr;
  // The VAT number is held as a string, so any leading zeros and letters are kept exactly as
  // given.
  @XmlElement(name = "DebtorVATNbr", required = true)
  protected String     debtorVATNbr;
  @XmlElement(name = "DebtorPostalAddr")
  protected String     debtorPostalAddr;
  @XmlElement(name = "DebtorSuplAddr")
  protected String     debtorSuplAddr;
  // The postal code is a string so leading zeros survive, for example "0150" stays "0150" instead
  // of becoming 150.
  @XmlElement(name = "DebtorPostalCode", required = true)
  protected String     debtorPostalCode;
  @XmlElement(name = "DebtorCity", required = true)
  protected String     debtorCity;
  // The country code is passed through unchanged; nothing here checks its length or format.
  @XmlElement(name = "DebtorCtryCode", required = true)
  protected String     debtorCtryCode;
  // The contact fields from here on are optional, and a null value leaves its element out of the
  // XML.
  @XmlElement(name = "DebtorPhone")
  protected String     debtorPhone;
  @XmlElement(name = "DebtorFax")
  protected String     debtorFax;
  @XmlElement(name = "DebtorMobile")
  protected String     debtorMobile;
  @XmlElement(name = "DebtorEmail")
  protected String     debtorEmail;
  @XmlElement(name = "DebtorRef")
  protected String     debtorRef;
  @XmlElement(name = "DebtorMisc1")
  protected String     debtorMisc1;
  // DebtorProcessCode is the last element in propOrder, and the written order must follow that
  // sequence for the schema to accept it.
  @XmlElement(name = "DebtorProcessCode")
  protected String     debtorProcessCode;

  /**
   * Gets the value of the debtorName property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorName()
  {
    return debtorName;
  }

  /**
   * Sets the value of the debtorName property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorName(String value)
  {
    debtorName = value;
  }

  /**
   * Gets the value of the debtorMarketName property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorMarketName()
  {
    return debtorMarketName;
  }

  /**
   * Sets the value of the debtorMarketName property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorMarketName(String value)
  {
    debtorMarketName = value;
  }

  /**
   * Gets the value of the factorDebtorNbr property.
   * 
   * @return possible object is {@link BigInteger }
   * 
   */
  public BigInteger getFactorDebtorNbr()
  {
    return factorDebtorNbr;
  }

  /**
   * Sets the value of the factorDebtorNbr property.
   * 
   * @param value
   *          allowed object is {@link BigInteger }
   * 
   */
  public void setFactorDebtorNbr(BigInteger value)
  {
    factorDebtorNbr = value;
  }

  /**
   * Gets the value of the clientDebtorNbr property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getClientDebtorNbr()
  {
    return clientDebtorNbr;
  }

  /**
   * Sets the value of the clientDebtorNbr property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setClientDebtorNbr(String value)
  {
    clientDebtorNbr = value;
  }

  /**
   * Gets the value of the debtorVATNbr property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorVATNbr()
  {
    return debtorVATNbr;
  }

  /**
   * Sets the value of the debtorVATNbr property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorVATNbr(String value)
  {
    debtorVATNbr = value;
  }

  /**
   * Gets the value of the debtorPostalAddr property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorPostalAddr()
  {
    return debtorPostalAddr;
  }

  /**
   * Sets the value of the debtorPostalAddr property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorPostalAddr(String value)
  {
    debtorPostalAddr = value;
  }

  /**
   * Gets the value of the debtorSuplAddr property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorSuplAddr()
  {
    return debtorSuplAddr;
  }

  /**
   * Sets the value of the debtorSuplAddr property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorSuplAddr(String value)
  {
    debtorSuplAddr = value;
  }

  /**
   * Gets the value of the debtorPostalCode property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorPostalCode()
  {
    return debtorPostalCode;
  }

  /**
   * Sets the value of the debtorPostalCode property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorPostalCode(String value)
  {
    debtorPostalCode = value;
  }

  /**
   * Gets the value of the debtorCity property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorCity()
  {
    return debtorCity;
  }

  /**
   * Sets the value of the debtorCity property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorCity(String value)
  {
    debtorCity = value;
  }

  /**
   * Gets the value of the debtorCtryCode property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorCtryCode()
  {
    return debtorCtryCode;
  }

  /**
   * Sets the value of the debtorCtryCode property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorCtryCode(String value)
  {
    debtorCtryCode = value;
  }

  /**
   * Gets the value of the debtorPhone property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorPhone()
  {
    return debtorPhone;
  }

  /**
   * Sets the value of the debtorPhone property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorPhone(String value)
  {
    debtorPhone = value;
  }

  /**
   * Gets the value of the debtorFax property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorFax()
  {
    return debtorFax;
  }

  /**
   * Sets the value of the debtorFax property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorFax(String value)
  {
    debtorFax = value;
  }

  /**
   * Gets the value of the debtorMobile property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorMobile()
  {
    return debtorMobile;
  }

  /**
   * Sets the value of the debtorMobile property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorMobile(String value)
  {
    debtorMobile = value;
  }

  /**
   * Gets the value of the debtorEmail property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorEmail()
  {
    return debtorEmail;
  }

  /**
   * Sets the value of the debtorEmail property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorEmail(String value)
  {
    debtorEmail = value;
  }

  /**
   * Gets the value of the debtorRef property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorRef()
  {
    return debtorRef;
  }

  /**
   * Sets the value of the debtorRef property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorRef(String value)
  {
    debtorRef = value;
  }

  /**
   * Gets the value of the debtorMisc1 property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorMisc1()
  {
    return debtorMisc1;
  }

  /**
   * Sets the value of the debtorMisc1 property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorMisc1(String value)
  {
    debtorMisc1 = value;
  }

  /**
   * Gets the value of the debtorProcessCode property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDebtorProcessCode()
  {
    return debtorProcessCode;
  }

  /**
   * Sets the value of the debtorProcessCode property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDebtorProcessCode(String value)
  {
    debtorProcessCode = value;
  }

}
