package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PrivacyCode. Schema Component Type: PrivacyCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for PrivacyCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrivacyCodeType")
@XmlRootElement(name = "PrivacyCode")
public class PrivacyCodeCommonBasic
    extends SchemaCodeType
{

}
