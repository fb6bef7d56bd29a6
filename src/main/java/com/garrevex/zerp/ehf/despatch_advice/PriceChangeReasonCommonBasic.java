package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PriceChangeReason. Schema Component Type: PriceChangeReasonType</b>
 *         <br><br>
 * 
 * <p>Java class for PriceChangeReasonType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceChangeReasonType")
@XmlRootElement(name = "PriceChangeReason")
public class PriceChangeReasonCommonBasic
    extends TextType
{

}
