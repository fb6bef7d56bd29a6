package com.garrevex.dnb.factoring;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeliveryDetails complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="DeliveryDetails">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DeliveryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DeliveryAddr" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DeliveryPostalCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DeliveryCity" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DeliveryCtryCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DeliveryDate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DeliveryType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DeliveryTerms" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DeliveryRef" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeliveryDetails", propOrder = { "deliveryName", "deliveryAddr", "deliveryPostalCode", "deliveryCity", "deliveryCtryCode", "deliveryDate",
    "deliveryType", "deliveryTerms", "deliveryRef" })
public class DeliveryDetails
{

  // DeliveryName is the only required element; the whole DeliveryDetails block is itself optional
  // inside Invoice.
  @XmlElement(name = "DeliveryName", required = true)
  protected String deliveryName;
  @XmlElement(name = "DeliveryAddr")
  protected String deliveryAddr;
  @XmlElement(name = "DeliveryPostalCode")
  protected String deliveryPostalCode;
  @XmlElement(name = "DeliveryCity")
  protected String deliveryCity;
  // The country code is stored as given, with no check on length or format.
  @XmlElement(name = "DeliveryCtryCode")
  protected String deliveryCtryCode;
  // DeliveryDate is held as a plain string, unlike the typed XMLGregorianCalendar dates elsewhere,
  // so its format is whatever the caller supplies and nothing here checks it.
  @XmlElement(name = "DeliveryDate")
  protected String deliveryDate;
  @XmlElement(name = "DeliveryType")
  protected String deliveryType;
  // The delivery terms and reference are free text and are left out of the XML when null.
  @XmlElement(name = "DeliveryTerms")
  protected String deliveryTerms;
  @XmlElement(name = "DeliveryRef")
  protected String deliveryRef;

  /**
   * Gets the value of the deliveryName property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDeliveryName()
  {
    return deliveryName;
  }

  /**
   * Sets the value of the deliveryName property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDeliveryName(String value)
  {
    deliveryName = value;
  }

  /**
   * Gets the value of the deliveryAddr property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDeliveryAddr()
  {
    return deliveryAddr;
  }

  /**
   * Sets the value of the deliveryAddr property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDeliveryAddr(String value)
  {
    deliveryAddr = value;
  }

  /**
   * Gets the value of the deliveryPostalCode property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDeliveryPostalCode()
  {
    return deliveryPostalCode;
  }

  /**
   * Sets the value of the deliveryPostalCode property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDeliveryPostalCode(String value)
  {
    deliveryPostalCode = value;
  }

  /**
   * Gets the value of the deliveryCity property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDeliveryCity()
  {
    return deliveryCity;
  }

  /**
   * Sets the value of the deliveryCity property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDeliveryCity(String value)
  {
    deliveryCity = value;
  }

  /**
   * Gets the value of the deliveryCtryCode property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDeliveryCtryCode()
  {
    return deliveryCtryCode;
  }

  /**
   * Sets the value of the deliveryCtryCode property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDeliveryCtryCode(String value)
  {
    deliveryCtryCode = value;
  }

  /**
   * Gets the value of the deliveryDate property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDeliveryDate()
  {
    return deliveryDate;
  }

  /**
   * Sets the value of the deliveryDate property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDeliveryDate(String value)
  {
    deliveryDate = value;
  }

  /**
   * Gets the value of the deliveryType property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDeliveryType()
  {
    return deliveryType;
  }

  /**
   * Sets the value of the deliveryType property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDeliveryType(String value)
  {
    deliveryType = value;
  }

  /**
   * Gets the value of the deliveryTerms property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDeliveryTerms()
  {
    return deliveryTerms;
  }

  /**
   * Sets the value of the deliveryTerms property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDeliveryTerms(String value)
  {
    deliveryTerms = value;
  }

  /**
   * Gets the value of the deliveryRef property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDeliveryRef()
  {
    return deliveryRef;
  }

  /**
   * Sets the value of the deliveryRef property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDeliveryRef(String value)
  {
    deliveryRef = value;
  }

}
