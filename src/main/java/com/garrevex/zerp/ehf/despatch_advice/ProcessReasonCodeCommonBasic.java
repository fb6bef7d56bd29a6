package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>ProcessReasonCode. Schema Component Type: ProcessReasonCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for ProcessReasonCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessReasonCodeType")
@XmlRootElement(name = "ProcessReasonCode")
public class ProcessReasonCodeCommonBasic
    extends SchemaCodeType
{

}
