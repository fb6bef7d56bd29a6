package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PrizeIndicator. Schema Component Type: PrizeIndicatorType</b>
 *         <br><br>
 * 
 * <p>Java class for PrizeIndicatorType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrizeIndicatorType")
@XmlRootElement(name = "PrizeIndicator")
public class PrizeIndicatorCommonBasic
    extends SchemaIndicatorType
{

}
