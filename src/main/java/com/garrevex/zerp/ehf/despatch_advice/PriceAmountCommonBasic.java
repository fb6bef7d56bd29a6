package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PriceAmount. Schema Component Type: PriceAmountType</b>
 *         <br><br>
 * 
 * <p>Java class for PriceAmountType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceAmountType")
@XmlRootElement(name = "PriceAmount")
public class PriceAmountCommonBasic
    extends SchemaAmountType
{

}
