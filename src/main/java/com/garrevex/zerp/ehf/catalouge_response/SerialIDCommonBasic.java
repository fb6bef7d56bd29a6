package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier applied by an organization to uniquely and unambiguously identify something. This is commonly referred to as a serial number.
 *
 * <p>Java class for SerialIDType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SerialIDType")
@XmlRootElement(name = "SerialID")
public class SerialIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
