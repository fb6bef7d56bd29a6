package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The total amount of charges.
 * 
 * <p>Java class for ChargeTotalAmountType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargeTotalAmountType")
@XmlRootElement(name = "ChargeTotalAmount")
public class ChargeTotalAmountCommonBasic
    extends SchemaAmountType
{


}
