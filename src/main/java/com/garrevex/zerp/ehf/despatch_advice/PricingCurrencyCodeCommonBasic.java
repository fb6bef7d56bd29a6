package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PricingCurrencyCode. Schema Component Type: PricingCurrencyCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for PricingCurrencyCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PricingCurrencyCodeType")
@XmlRootElement(name = "PricingCurrencyCode")
public class PricingCurrencyCodeCommonBasic
    extends SchemaCodeType
{

}
