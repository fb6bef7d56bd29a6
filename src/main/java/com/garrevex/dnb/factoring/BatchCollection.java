package com.garrevex.dnb.factoring;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TransferDateTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element ref="{}Batch" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="DefinedBy" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "transferDateTime",
    "batch"
})
@XmlRootElement(name = "BatchCollection")
public class BatchCollection
{

  // The schema type "dateTime" keeps both date and time, unlike BatchDate, which is written as a
  // date only.
  @XmlElement(name = "TransferDateTime", required = true)
  @XmlSchemaType(name = "dateTime")
  protected XMLGregorianCalendar transferDateTime;
  // Each entry is written as a Batch element directly under the root, in list order, after
  // TransferDateTime.
  @XmlElement(name = "Batch", required = true)
  protected List<Batch> batch;
  // Version and DefinedBy are XML attributes on the root element, not child elements, so propOrder
  // does not list them.
  @XmlAttribute(name = "Version", required = true)
  protected String       version;
  @XmlAttribute(name = "DefinedBy", required = true)
  protected String       definedBy;

  /**
   * Gets the value of the transferDateTime property.
   * 
   * @return possible object is {@link XMLGregorianCalendar }
   * 
   */
  public XMLGregorianCalendar getTransferDateTime()
  {
    return transferDateTime;
  }

  /**
   * Sets the value of the transferDateTime property.
   * 
   * @param value
   *          allowed object is {@link XMLGregorianCalendar }
   * 
   */
  public void setTransferDateTime(XMLGregorianCalendar value)
  {
    transferDateTime = value;
  }

  /**
   * Gets the value of the batch property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the batch property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getBatch().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link Batch }
   * 
   * 
   */
  public List<Batch> getBatch()
  {
    // The list is created on demand, so an unpopulated collection yields an empty list instead of
    // null.
    if (batch == null)
    {
      batch = new ArrayList<Batch>();
    }
    return this.batch;
  }

  /**
   * Gets the value of the version property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getVersion()
  {
    return version;
  }

  /**
   * Sets the value of the version property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setVersion(String value)
  {
    version = value;
  }

  /**
   * Gets the value of the definedBy property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDefinedBy()
  {
    // A missing DefinedBy reads back as a fixed default here, but marshalling uses the field
    // directly, so a null field is still left out of the written XML.
    if (definedBy == null)
    {
      // This default is only what the getter reports; it is never stored in the field.
      return "DnB NOR Finans";
    }
    else
    {
      return definedBy;
    }
  }

  /**
   * Sets the value of the definedBy property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDefinedBy(String value)
  {
    definedBy = value;
  }

}
