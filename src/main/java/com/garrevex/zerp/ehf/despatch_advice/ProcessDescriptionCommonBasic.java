package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>ProcessDescription. Schema Component Type: ProcessDescriptionType</b>
 *         <br><br>
 * 
 * <p>Java class for ProcessDescriptionType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDescriptionType")
@XmlRootElement(name = "ProcessDescription")
public class ProcessDescriptionCommonBasic
    extends TextType
{

}
