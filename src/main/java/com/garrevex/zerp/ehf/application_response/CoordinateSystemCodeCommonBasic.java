/*
 * Binds the CoordinateSystemCode element to a class that inherits all of its content from
 * SchemaCodeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB supplies the package default namespace.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoordinateSystemCodeType")
@XmlRootElement(name = "CoordinateSystemCode")
public class CoordinateSystemCodeCommonBasic
    extends SchemaCodeType
{


}
