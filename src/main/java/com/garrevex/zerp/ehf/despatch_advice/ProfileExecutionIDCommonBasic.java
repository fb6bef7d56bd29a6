package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>ProfileExecutionID. Schema Component Type: ProfileExecutionIDType</b>
 *         <br><br>
 * 
 * <p>Java class for ProfileExecutionIDType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProfileExecutionIDType")
@XmlRootElement(name = "ProfileExecutionID")
public class ProfileExecutionIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{

}
