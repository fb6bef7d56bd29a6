package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>ProfileStatusCode. Schema Component Type: ProfileStatusCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for ProfileStatusCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProfileStatusCodeType")
@XmlRootElement(name = "ProfileStatusCode")
public class ProfileStatusCodeCommonBasic
    extends SchemaCodeType
{

}
