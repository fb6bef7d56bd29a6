package com.garrevex.dnb.factoring;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for Batch complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Batch">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ClientId" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="ClientName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="BatchDate" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="BatchNbr" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="InvSys" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="InvSysVer" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Invoice" type="{}Invoice" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Batch", propOrder = { "clientId", "clientName", "batchDate", "batchNbr", "invSys", "invSysVer", "invoice" })
public class Batch
{

  // Marshalling emits elements in the propOrder sequence of the class annotation, not in field
  // order, so a renamed field must be renamed in propOrder too or JAXB rejects the class.
  @XmlElement(name = "ClientId", required = true)
  protected BigInteger   clientId;
  @XmlElement(name = "ClientName", required = true)
  protected String       clientName;
  // The schema type "date" makes JAXB write only the date part; any time held in the calendar is
  // not written as a date-time.
  @XmlElement(name = "BatchDate", required = true)
  @XmlSchemaType(name = "date")
  protected XMLGregorianCalendar batchDate;
  @XmlElement(name = "BatchNbr", required = true)
  protected BigInteger   batchNbr;
  // InvSys and InvSysVer are optional: when null, the element is left out entirely rather than
  // written empty.
  @XmlElement(name = "InvSys")
  protected String       invSys;
  @XmlElement(name = "InvSysVer")
  protected String       invSysVer;
  // The schema requires at least one Invoice, but nothing here enforces it; an empty list marshals
  // to a Batch with no Invoice elements.
  @XmlElement(name = "Invoice", required = true)
  protected List<Invoice> invoice;

  /**
   * Gets the value of the clientId property.
   * 
   * @return possible object is {@link BigInteger }
   * 
   */
  public BigInteger getClientId()
  {
    return clientId;
  }

  /**
   * Sets the value of the clientId property.
   * 
   * @param value
   *          allowed object is {@link BigInteger }
   * 
   */
  public void setClientId(BigInteger value)
  {
    clientId = value;
  }

  /**
   * Gets the value of the clientName property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getClientName()
  {
    return clientName;
  }

  /**
   * Sets the value of the clientName property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setClientName(String value)
  {
    clientName = value;
  }

  /**
   * Gets the value of the batchDate property.
   * 
   * @return possible object is {@link XMLGregorianCalendar }
   * 
   */
  public XMLGregorianCalendar getBatchDate()
  {
    return batchDate;
  }

  /**
   * Sets the value of the batchDate property.
   * 
   * @param value
   *          allowed object is {@link XMLGregorianCalendar }
   * 
   */
  public void setBatchDate(XMLGregorianCalendar value)
  {
    batchDate = value;
  }

  /**
   * Gets the value of the batchNbr property.
   * 
   * @return possible object is {@link BigInteger }
   * 
   */
  public BigInteger getBatchNbr()
  {
    return batchNbr;
  }

  /**
   * Sets the value of the batchNbr property.
   * 
   * @param value
   *          allowed object is {@link BigInteger }
   * 
   */
  public void setBatchNbr(BigInteger value)
  {
    batchNbr = value;
  }

  /**
   * Gets the value of the invSys property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getInvSys()
  {
    return invSys;
  }

  /**
   * Sets the value of the invSys property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setInvSys(String value)
  {
    invSys = value;
  }

  /**
   * Gets the value of the invSysVer property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getInvSysVer()
  {
    return invSysVer;
  }

  /**
   * Sets the value of the invSysVer property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setInvSysVer(String value)
  {
    invSysVer = value;
  }

  /**
   * Gets the value of the invoice property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the invoice property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getInvoice().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link Invoice }
   * 
   * 
   */
  public List<Invoice> getInvoice()
  {
    // The list is created on first access, so callers never see null, and a Batch that was never
    // populated still reports an empty list.
    if (invoice == null)
    {
      // Field access lets JAXB fill this field directly while unmarshalling, and this getter then
      // returns that same list.
      invoice = new ArrayList<Invoice>();
    }
    // The live list is returned, not a copy, so adding to it changes what gets marshalled.
    return this.invoice;
  }

}
