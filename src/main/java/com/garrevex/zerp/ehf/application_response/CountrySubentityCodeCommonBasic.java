/*
 * Gives the CountrySubentityCode element its own root class, and all of its content comes from
 * SchemaCodeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Its namespace falls back to the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CountrySubentityCodeType")
@XmlRootElement(name = "CountrySubentityCode")
public class CountrySubentityCodeCommonBasic
    extends SchemaCodeType
{


}
