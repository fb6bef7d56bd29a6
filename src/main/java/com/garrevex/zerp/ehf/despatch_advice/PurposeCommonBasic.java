package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>Purpose. Schema Component Type: PurposeType</b>
 *         <br><br>
 * 
 * <p>Java class for PurposeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PurposeType")
@XmlRootElement(name = "Purpose")
public class PurposeCommonBasic
    extends TextType
{

}
