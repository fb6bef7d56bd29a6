/*
 * Gives the NatureCode element its own JAXB root class while adding nothing to SchemaCodeType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root-element annotation lets a lone NatureCode element be marshalled or unmarshalled as a
 * whole document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NatureCodeType")
@XmlRootElement(name = "NatureCode")
public class NatureCodeCommonBasic
    extends SchemaCodeType
{


}
