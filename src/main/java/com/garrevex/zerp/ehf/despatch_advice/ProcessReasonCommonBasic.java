package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>ProcessReason. Schema Component Type: ProcessReasonType</b>
 *         <br><br>
 * 
 * <p>Java class for ProcessReasonType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessReasonType")
@XmlRootElement(name = "ProcessReason")
public class ProcessReasonCommonBasic
    extends TextType
{

}
