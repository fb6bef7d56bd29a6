package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PriceTypeCode. Schema Component Type: PriceTypeCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for PriceTypeCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceTypeCodeType")
@XmlRootElement(name = "PriceTypeCode")
public class PriceTypeCodeCommonBasic
    extends SchemaCodeType
{

}
