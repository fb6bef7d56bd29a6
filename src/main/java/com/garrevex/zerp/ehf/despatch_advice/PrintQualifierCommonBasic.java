package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PrintQualifier. Schema Component Type: PrintQualifierType</b>
 *         <br><br>
 * 
 * <p>Java class for PrintQualifierType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrintQualifierType")
@XmlRootElement(name = "PrintQualifier")
public class PrintQualifierCommonBasic
    extends TextType
{

}
