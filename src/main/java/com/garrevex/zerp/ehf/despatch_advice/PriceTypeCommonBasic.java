package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PriceType. Schema Component Type: PriceTypeType</b>
 *         <br><br>
 * 
 * <p>Java class for PriceTypeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceTypeType")
@XmlRootElement(name = "PriceType")
public class PriceTypeCommonBasic
    extends TextType
{

}
