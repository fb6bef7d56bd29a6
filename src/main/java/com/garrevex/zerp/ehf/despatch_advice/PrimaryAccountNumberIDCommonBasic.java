package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PrimaryAccountNumberID. Schema Component Type: PrimaryAccountNumberIDType</b>
 *         <br><br>
 * 
 * <p>Java class for PrimaryAccountNumberIDType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrimaryAccountNumberIDType")
@XmlRootElement(name = "PrimaryAccountNumberID")
public class PrimaryAccountNumberIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{

}
