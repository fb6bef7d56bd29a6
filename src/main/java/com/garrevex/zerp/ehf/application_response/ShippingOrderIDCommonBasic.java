package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the ShippingOrderID element (type ShippingOrderIDType) onto SchemaUnqualifiedIdentifierType
 * and declares nothing of its own, so it marshals exactly as its parent does.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingOrderIDType")
@XmlRootElement(name = "ShippingOrderID")
public class ShippingOrderIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
