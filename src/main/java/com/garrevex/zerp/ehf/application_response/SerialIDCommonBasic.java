/*
 * Binds the SerialID root element to an identifier class that declares nothing beyond
 * SchemaUnqualifiedIdentifierType, so inherited fields alone define its XML.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SerialIDType")
@XmlRootElement(name = "SerialID")
public class SerialIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
