package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An ID provided by the shipping company to track or identify a shipping order.
 *
 * <p>Java class for ShippingOrderIDType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingOrderIDType")
@XmlRootElement(name = "ShippingOrderID")
public class ShippingOrderIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
