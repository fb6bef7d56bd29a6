/*
 * Binds the SchemeURI root element to a class that adds nothing to
 * SchemaUnqualifiedIdentifierType, so its content and attributes come only from that superclass.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemeURIType")
@XmlRootElement(name = "SchemeURI")
public class SchemeURICommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
