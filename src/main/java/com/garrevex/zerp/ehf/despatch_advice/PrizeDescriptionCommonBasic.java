package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PrizeDescription. Schema Component Type: PrizeDescriptionType</b>
 *         <br><br>
 * 
 * <p>Java class for PrizeDescriptionType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrizeDescriptionType")
@XmlRootElement(name = "PrizeDescription")
public class PrizeDescriptionCommonBasic
    extends TextType
{

}
