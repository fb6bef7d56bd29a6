package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A numeric value specifying a quantity that is subject to a charge.
 * 
 * <p>Java class for ChargeableQuantityType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargeableQuantityType")
@XmlRootElement(name = "ChargeableQuantity")
public class ChargeableQuantityCommonBasic
    extends SchemaQuantityType
{


}
