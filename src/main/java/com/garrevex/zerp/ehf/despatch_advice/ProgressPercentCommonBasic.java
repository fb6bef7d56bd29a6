package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>ProgressPercent. Schema Component Type: ProgressPercentType</b>
 *         <br><br>
 * 
 * <p>Java class for ProgressPercentType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgressPercentType")
@XmlRootElement(name = "ProgressPercent")
public class ProgressPercentCommonBasic
    extends PercentType
{

}
