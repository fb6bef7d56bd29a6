package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PreviousMeterQuantity. Schema Component Type: PreviousMeterQuantityType</b>
 *         <br><br>
 * 
 * <p>Java class for PreviousMeterQuantityType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreviousMeterQuantityType")
@XmlRootElement(name = "PreviousMeterQuantity")
public class PreviousMeterQuantityCommonBasic
    extends SchemaQuantityType
{

}
