package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>ProfileID. Schema Component Type: ProfileIDType</b>
 *         <br><br>
 * 
 * <p>Java class for ProfileIDType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProfileIDType")
@XmlRootElement(name = "ProfileID")
public class ProfileIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{

}
