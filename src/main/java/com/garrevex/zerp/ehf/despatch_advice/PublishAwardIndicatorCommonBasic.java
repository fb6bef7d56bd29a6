package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PublishAwardIndicator. Schema Component Type: PublishAwardIndicatorType</b>
 *         <br><br>
 * 
 * <p>Java class for PublishAwardIndicatorType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PublishAwardIndicatorType")
@XmlRootElement(name = "PublishAwardIndicator")
public class PublishAwardIndicatorCommonBasic
    extends SchemaIndicatorType
{

}
