package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PromotionalEventTypeCode. Schema Component Type: PromotionalEventTypeCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for PromotionalEventTypeCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PromotionalEventTypeCodeType")
@XmlRootElement(name = "PromotionalEventTypeCode")
public class PromotionalEventTypeCodeCommonBasic
    extends SchemaCodeType
{

}
