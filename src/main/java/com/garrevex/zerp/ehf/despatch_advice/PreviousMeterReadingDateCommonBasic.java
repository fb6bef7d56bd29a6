package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PreviousMeterReadingDate. Schema Component Type: PreviousMeterReadingDateType</b>
 *         <br><br>
 * 
 * <p>Java class for PreviousMeterReadingDateType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreviousMeterReadingDateType")
@XmlRootElement(name = "PreviousMeterReadingDate")
public class PreviousMeterReadingDateCommonBasic
    extends DateType
{

}
