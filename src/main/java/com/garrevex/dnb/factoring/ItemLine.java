package com.garrevex.dnb.factoring;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ItemLine complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ItemLine">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ItemId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ItemDescr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NbrOfUnits" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="UnitsDelivered" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Unit" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="UnitPrice" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="MiscAmount1" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="MiscAmount2" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="MiscTxt1" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="MiscTxt2" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DiscAmount" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DiscPercent" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Amt" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="VATPct" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Txt" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Ean" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemLine", propOrder = { "itemId", "itemDescr", "nbrOfUnits", "unitsDelivered", "unit", "unitPrice", "miscAmount1", "miscAmount2",
    "miscTxt1", "miscTxt2", "discAmount", "discPercent", "amt", "vatPct", "txt", "ean" })
public class ItemLine
{

  // ItemId, ItemDescr, NbrOfUnits, UnitPrice, Amt and VATPct are required; the other elements are
  // optional and left out when null.
  @XmlElement(name = "ItemId", required = true)
  protected String     itemId;
  @XmlElement(name = "ItemDescr", required = true)
  protected String     itemDescr;
  // NbrOfUnits is a decimal, so fractional quantities are allowed, for example 2.5.
  @XmlElement(name = "NbrOfUnits", required = true)
  protected BigDecimal nbrOfUnits;
  // UnitsDelivered is a string even though it is a count, so its value is not checked as a number.
  @XmlElement(name = "UnitsDelivered")
  protected String     unitsDelivered;
  @XmlElement(name = "Unit")
  protected String     unit;
  @XmlElement(name = "UnitPrice", required = true)
  protected BigDecimal unitPrice;
  // The misc and discount amounts are strings, so a value such as "10,50" passes through
  // unchecked, unlike the BigDecimal amounts.
  @XmlElement(name = "MiscAmount1")
  protected String     miscAmount1;
  @XmlElement(name = "MiscAmount2")
  protected String     miscAmount2;
  @XmlElement(name = "MiscTxt1")
  protected String     miscTxt1;
  @XmlElement(name = "MiscTxt2")
  protected String     miscTxt2;
  @XmlElement(name = "DiscAmount")
  protected String     discAmount;
  @XmlElement(name = "DiscPercent")
  protected String     discPercent;
  // Amt is stored as given; nothing checks it against NbrOfUnits times UnitPrice, for example 2.5
  // times 40.00 giving 100.00.
  @XmlElement(name = "Amt", required = true)
  protected BigDecimal amt;
  // VATPct is a percentage figure, for example 25 rather than 0.25; that scale is assumed here but
  // never checked.
  @XmlElement(name = "VATPct", required = true)
  protected BigDecimal vatPct;
  @XmlElement(name = "Txt")
  protected String     txt;
  // Ean is a string so leading zeros are kept; nothing here checks its length or check digit.
  @XmlElement(name = "Ean")
  protected String     ean;

  /**
   * Gets the value of the itemId property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getItemId()
  {
    return itemId;
  }

  /**
   * Sets the value of the itemId property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setItemId(String value)
  {
    itemId = value;
  }

  /**
   * Gets the value of the itemDescr property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getItemDescr()
  {
    return itemDescr;
  }

  /**
   * Sets the value of the itemDescr property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setItemDescr(String value)
  {
    itemDescr = value;
  }

  /**
   * Gets the value of the nbrOfUnits property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getNbrOfUnits()
  {
    return nbrOfUnits;
  }

  /**
   * Sets the value of the nbrOfUnits property.
   * 
   * @param value
   *          allowed object is {@link BigDecimal }
   * 
   */
  public void setNbrOfUnits(BigDecimal value)
  {
    nbrOfUnits = value;
  }

  /**
   * Gets the value of the unitsDelivered property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getUnitsDelivered()
  {
    return unitsDelivered;
  }

  /**
   * Sets the value of the unitsDelivered property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setUnitsDelivered(String value)
  {
    unitsDelivered = value;
  }

  /**
   * Gets the value of the unit property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getUnit()
  {
    return unit;
  }

  /**
   * Sets the value of the unit property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setUnit(String value)
  {
    unit = value;
  }

  /**
   * Gets the value of the unitPrice property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getUnitPrice()
  {
    return unitPrice;
  }

  /**
   * Sets the value of the unitPrice property.
   * 
   * @param value
   *          allowed object is {@link BigDecimal }
   * 
   */
  public void setUnitPrice(BigDecimal value)
  {
    unitPrice = value;
  }

  /**
   * Gets the value of the miscAmount1 property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getMiscAmount1()
  {
    return miscAmount1;
  }

  /**
   * Sets the value of the miscAmount1 property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setMiscAmount1(String value)
  {
    miscAmount1 = value;
  }

  /**
   * Gets the value of the miscAmount2 property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getMiscAmount2()
  {
    return miscAmount2;
  }

  /**
   * Sets the value of the miscAmount2 property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setMiscAmount2(String value)
  {
    miscAmount2 = value;
  }

  /**
   * Gets the value of the miscTxt1 property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getMiscTxt1()
  {
    return miscTxt1;
  }

  /**
   * Sets the value of the miscTxt1 property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setMiscTxt1(String value)
  {
    miscTxt1 = value;
  }

  /**
   * Gets the value of the miscTxt2 property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getMiscTxt2()
  {
    return miscTxt2;
  }

  /**
   * Sets the value of the miscTxt2 property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setMiscTxt2(String value)
  {
    miscTxt2 = value;
  }

  /**
   * Gets the value of the discAmount property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDiscAmount()
  {
    return discAmount;
  }

  /**
   * Sets the value of the discAmount property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDiscAmount(String value)
  {
    discAmount = value;
  }

  /**
   * Gets the value of the discPercent property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDiscPercent()
  {
    return discPercent;
  }

  /**
   * Sets the value of the discPercent property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDiscPercent(String value)
  {
    discPercent = value;
  }

  /**
   * Gets the value of the amt property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getAmt()
  {
    return amt;
  }

  /**
   * Sets the value of the amt property.
   * 
   * @param value
   *          allowed object is {@link BigDecimal }
   * 
   */
  public void setAmt(BigDecimal value)
  {
    amt = value;
  }

  /**
   * Gets the value of the vatPct property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getVATPct()
  {
    return vatPct;
  }

  /**
   * Sets the value of the vatPct property.
   * 
   * @param value
   *          allowed object is {@link BigDecimal }
   * 
   */
  public void setVATPct(BigDecimal value)
  {
    vatPct = value;
  }

  /**
   * Gets the value of the txt property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getTxt()
  {
    return txt;
  }

  /**
   * Sets the value of the txt property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setTxt(String value)
  {
    txt = value;
  }

  /**
   * Gets the value of the ean property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getEan()
  {
    return ean;
  }

  /**
   * Sets the value of the ean property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setEan(String value)
  {
    ean = value;
  }

}
