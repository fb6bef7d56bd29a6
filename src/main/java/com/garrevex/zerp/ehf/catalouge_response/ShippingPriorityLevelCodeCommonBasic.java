package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Code specifying the shipping priority level for the goods.
 *
 * <p>Java class for ShippingPriorityLevelCodeType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingPriorityLevelCodeType")
@XmlRootElement(name = "ShippingPriorityLevelCode")
public class ShippingPriorityLevelCodeCommonBasic
    extends SchemaCodeType
{


}
