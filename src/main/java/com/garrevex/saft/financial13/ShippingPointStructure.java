/*
 * Binds one shipping point to XML through JAXB field access: a delivery ID and date, warehouse and
 * location IDs, a UCR value and a nested address. Marshalling reads the fields directly in
 * propOrder, bypasses the accessors and omits any null field.
 */
package com.garrevex.saft.financial13;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="ShippingPointStructure", propOrder={"deliveryID","deliveryDate","warehouseID","locationID","ucr","address"})
public class ShippingPointStructure {

  @XmlElement(name="DeliveryID")
  protected String deliveryID;
  // Mapped to the XML Schema date type rather than dateTime.
  @XmlElement(name="DeliveryDate")
  @XmlSchemaType(name="date")
  protected XMLGregorianCalendar deliveryDate;
  @XmlElement(name="WarehouseID")
  protected String warehouseID;
  @XmlElement(name="LocationID")
  protected String locationID;
  // Field ucr pairs with element UCR and with the accessors getUCR and setUCR; propOrder refers to
  // the field name, so renaming the field also means updating propOrder.
  @XmlElement(name="UCR")
  protected String ucr;
  // The address is stored by reference: setAddress keeps the caller's object, so later changes to
  // that object show up when this structure is marshalled.
  @XmlElement(name="Address")
  protected AddressStructure address;

  public String getDeliveryID()
  {
    return this.deliveryID;
  }

  public void setDeliveryID(String value)
  {
    this.deliveryID = value;
  }

  public XMLGregorianCalendar getDeliveryDate()
  {
    return this.deliveryDate;
  }

  public void setDeliveryDate(XMLGregorianCalendar value)
  {
    this.deliveryDate = value;
  }

  public String getWarehouseID()
  {
    return this.warehouseID;
  }

  public void setWarehouseID(String value)
  {
    this.warehouseID = value;
  }

  public String getLocationID()
  {
    return this.locationID;
  }

  public void setLocationID(String value)
  {
    this.locationID = value;
  }

  public String getUCR()
  {
    return this.ucr;
  }

  public void setUCR(String value)
  {
    this.ucr = value;
  }

  public AddressStructure getAddress()
  {
    return this.address;
  }

  public void setAddress(AddressStructure value)
  {
    this.address = value;
  }
}
