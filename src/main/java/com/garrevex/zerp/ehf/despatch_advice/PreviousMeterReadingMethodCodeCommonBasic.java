package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PreviousMeterReadingMethodCode. Schema Component Type: PreviousMeterReadingMethodCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for PreviousMeterReadingMethodCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreviousMeterReadingMethodCodeType")
@XmlRootElement(name = "PreviousMeterReadingMethodCode")
public class PreviousMeterReadingMethodCodeCommonBasic
    extends SchemaCodeType
{

}
