package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>Priority. Schema Component Type: PriorityType</b>
 *         <br><br>
 * 
 * <p>Java class for PriorityType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriorityType")
@XmlRootElement(name = "Priority")
public class PriorityCommonBasic
    extends TextType
{

}
