package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PreviousVersionID. Schema Component Type: PreviousVersionIDType</b>
 *         <br><br>
 * 
 * <p>Java class for PreviousVersionIDType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreviousVersionIDType")
@XmlRootElement(name = "PreviousVersionID")
public class PreviousVersionIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{

}
