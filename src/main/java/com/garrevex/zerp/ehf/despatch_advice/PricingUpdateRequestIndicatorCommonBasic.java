package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PricingUpdateRequestIndicator. Schema Component Type: PricingUpdateRequestIndicatorType</b>
 *         <br><br>
 * 
 * <p>Java class for PricingUpdateRequestIndicatorType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PricingUpdateRequestIndicatorType")
@XmlRootElement(name = "PricingUpdateRequestIndicator")
public class PricingUpdateRequestIndicatorCommonBasic
    extends SchemaIndicatorType
{

}
