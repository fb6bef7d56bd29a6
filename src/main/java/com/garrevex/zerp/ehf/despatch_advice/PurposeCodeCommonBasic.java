package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PurposeCode. Schema Component Type: PurposeCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for PurposeCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PurposeCodeType")
@XmlRootElement(name = "PurposeCode")
public class PurposeCodeCommonBasic
    extends SchemaCodeType
{

}
