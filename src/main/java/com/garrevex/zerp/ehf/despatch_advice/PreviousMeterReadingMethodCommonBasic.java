package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PreviousMeterReadingMethod. Schema Component Type: PreviousMeterReadingMethodType</b>
 *         <br><br>
 * 
 * <p>Java class for PreviousMeterReadingMethodType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreviousMeterReadingMethodType")
@XmlRootElement(name = "PreviousMeterReadingMethod")
public class PreviousMeterReadingMethodCommonBasic
    extends TextType
{

}
