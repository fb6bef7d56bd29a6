package com.garrevex.dnb.factoring;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Invoice complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Invoice">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="InvType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="InvCcy" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Debtor" type="{}Debtor"/>
 *         &lt;element name="DeliveryDetails" type="{}DeliveryDetails" minOccurs="0"/>
 *         &lt;element name="InvoiceHeader" type="{}InvoiceHeader"/>
 *         &lt;element name="Items">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element ref="{}OrderDetails" maxOccurs="unbounded"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="Total">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="NetAmt" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *                   &lt;element name="OtherFees" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                   &lt;element name="TotalDiscount" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                   &lt;element name="TotalFreight" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                   &lt;element name="VATAmt" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *                   &lt;element name="TotalAmt" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="AssignClause" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Invoice", propOrder = { "invType", "invCcy", "debtor", "deliveryDetails", "invoiceHeader", "items", "total", "assignClause" })
public class Invoice
{

  // The element order is fixed by propOrder: InvType, InvCcy, Debtor, DeliveryDetails,
  // InvoiceHeader, Items, Total, AssignClause.
  @XmlElement(name = "InvType", required = true)
  protected String         invType;
  // The currency code is a plain string, and nothing here checks it against the amounts in Total.
  @XmlElement(name = "InvCcy", required = true)
  protected String         invCcy;
  @XmlElement(name = "Debtor", required = true)
  protected Debtor         debtor;
  // Optional: a null deliveryDetails omits the element, while the other child objects are required
  // by the schema.
  @XmlElement(name = "DeliveryDetails")
  protected DeliveryDetails deliveryDetails;
  @XmlElement(name = "InvoiceHeader", required = true)
  protected InvoiceHeader   invoiceHeader;
  // Items wraps the OrderDetails list in its own element, so the lines nest under Items rather
  // than sitting directly under Invoice.
  @XmlElement(name = "Items", required = true)
  protected Items          items;
  // The totals are stored as given and are never computed from the item lines here.
  @XmlElement(name = "Total", required = true)
  protected Total          total;
  // AssignClause is required by the schema, but nothing here checks that it is set.
  @XmlElement(name = "AssignClause", required = true)
  protected String         assignClause;

  /**
   * Gets the value of the invType property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getInvType()
  {
    return invType;
  }

  /**
   * Sets the value of the invType property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setInvType(String value)
  {
    invType = value;
  }

  /**
   * Gets the value of the invCcy property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getInvCcy()
  {
    return invCcy;
  }

  /**
   * Sets the value of the invCcy property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setInvCcy(String value)
  {
    invCcy = value;
  }

  /**
   * Gets the value of the debtor property.
   * 
   * @return possible object is {@link Debtor }
   * 
   */
  public Debtor getDebtor()
  {
    return debtor;
  }

  /**
   * Sets the value of the debtor property.
   * 
   * @param value
   *          allowed object is {@link Debtor }
   * 
   */
  public void setDebtor(Debtor value)
  {
    debtor = value;
  }

  /**
   * Gets the value of the deliveryDetails property.
   * 
   * @return possible object is {@link DeliveryDetails }
   * 
   */
  public DeliveryDetails getDeliveryDetails()
  {
    return deliveryDetails;
  }

  /**
   * Sets the value of the deliveryDetails property.
   * 
   * @param value
   *          allowed object is {@link DeliveryDetails }
   * 
   */
  public void setDeliveryDetails(DeliveryDetails value)
  {
    deliveryDetails = value;
  }

  /**
   * Gets the value of the invoiceHeader property.
   * 
   * @return possible object is {@link InvoiceHeader }
   * 
   */
  public InvoiceHeader getInvoiceHeader()
  {
    return invoiceHeader;
  }

  /**
   * Sets the value of the invoiceHeader property.
   * 
   * @param value
   *          allowed object is {@link InvoiceHeader }
   * 
   */
  public void setInvoiceHeader(InvoiceHeader value)
  {
    invoiceHeader = value;
  }

  /**
   * Gets the value of the items property.
   * 
   * @return possible object is {@link Invoice.Items }
   * 
   */
  public Items getItems()
  {
    return items;
  }

  /**
   * Sets the value of the items property.
   * 
   * @param value
   *          allowed object is {@link Invoice.Items }
   * 
   */
  public void setItems(Items value)
  {
    items = value;
  }

  /**
   * Gets the value of the total property.
   * 
   * @return possible object is {@link Invoice.Total }
   * 
   */
  public Total getTotal()
  {
    return total;
  }

  /**
   * Sets the value of the total property.
   * 
   * @param value
   *          allowed object is {@link Invoice.Total }
   * 
   */
  public void setTotal(Total value)
  {
    total = value;
  }

  /**
   * Gets the value of the assignClause property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getAssignClause()
  {
    return assignClause;
  }

  /**
   * Sets the value of the assignClause property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setAssignClause(String value)
  {
    assignClause = value;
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
   *         &lt;element ref="{}OrderDetails" maxOccurs="unbounded"/>
   *       &lt;/sequence>
   *     &lt;/restriction>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   * 
   * 
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = { "orderDetails" })
  public static class Items
  {

    // The schema requires at least one OrderDetails; an empty list still marshals to an Items
    // element with no children.
    @XmlElement(name = "OrderDetails", required = true)
    protected List<OrderDetails> orderDetails;

    /**
     * Gets the value of the orderDetails property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the orderDetails property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getOrderDetails().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OrderDetails }
     * 
     * 
     */
    public List<OrderDetails> getOrderDetails()
    {
      // The list is created on first access, so a fresh Items never returns null.
      if (orderDetails == null)
      {
        orderDetails = new ArrayList<OrderDetails>();
      }
      // The live list is returned, not a copy, so changes to it go straight into the marshalled
      // XML.
      return this.orderDetails;
    }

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
   *         &lt;element name="NetAmt" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
   *         &lt;element name="OtherFees" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
   *         &lt;element name="TotalDiscount" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
   *         &lt;element name="TotalFreight" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
   *         &lt;element name="VATAmt" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
   *         &lt;element name="TotalAmt" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
   *       &lt;/sequence>
   *     &lt;/restriction>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   * 
   * 
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = { "netAmt", "otherFees", "totalDiscount", "totalFreight", "vatAmt", "totalAmt" })
  public static class Total
  {

    // NetAmt, VATAmt and TotalAmt are exact BigDecimal values, so their scale is kept as given;
    // for example 100.50 is written as 100.50, not 100.5.
    @XmlElement(name = "NetAmt", required = true)
    protected BigDecimal netAmt;
    // OtherFees, TotalDiscount and TotalFreight are strings, not decimals, so no numeric format is
    // checked for them.
    @XmlElement(name = "OtherFees")
    protected String     otherFees;
    @XmlElement(name = "TotalDiscount")
    protected String     totalDiscount;
    @XmlElement(name = "TotalFreight")
    protected String     totalFreight;
    // The Java field name differs from the element name, so the @XmlElement name is what sets the
    // XML tag VATAmt.
    @XmlElement(name = "VATAmt", required = true)
    protected BigDecimal vatAmt;
    // Nothing checks that TotalAmt equals NetAmt plus VATAmt; for example 100.00 plus 25.00 should
    // be 125.00, but any value passes through unchanged.
    @XmlElement(name = "TotalAmt", required = true)
    protected BigDecimal totalAmt;

    /**
     * Gets the value of the netAmt property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getNetAmt()
    {
      return netAmt;
    }

    /**
     * Sets the value of the netAmt property.
     * 
     * @param value
     *          allowed object is {@link BigDecimal }
     * 
     */
    public void setNetAmt(BigDecimal value)
    {
      netAmt = value;
    }

    /**
     * Gets the value of the otherFees property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOtherFees()
    {
      return otherFees;
    }

    /**
     * Sets the value of the otherFees property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setOtherFees(String value)
    {
      otherFees = value;
    }

    /**
     * Gets the value of the totalDiscount property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTotalDiscount()
    {
      return totalDiscount;
    }

    /**
     * Sets the value of the totalDiscount property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setTotalDiscount(String value)
    {
      totalDiscount = value;
    }

    /**
     * Gets the value of the totalFreight property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTotalFreight()
    {
      return totalFreight;
    }

    /**
     * Sets the value of the totalFreight property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setTotalFreight(String value)
    {
      totalFreight = value;
    }

    /**
     * Gets the value of the vatAmt property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getVATAmt()
    {
      return vatAmt;
    }

    /**
     * Sets the value of the vatAmt property.
     * 
     * @param value
     *          allowed object is {@link BigDecimal }
     * 
     */
    public void setVATAmt(BigDecimal value)
    {
      vatAmt = value;
    }

    /**
     * Gets the value of the totalAmt property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getTotalAmt()
    {
      return totalAmt;
    }

    /**
     * Sets the value of the totalAmt property.
     * 
     * @param value
     *          allowed object is {@link BigDecimal }
     * 
     */
    public void setTotalAmt(BigDecimal value)
    {
      totalAmt = value;
    }

  }

}
