package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The URI for the Scheme.
 *
 * <p>Java class for SchemeURIType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemeURIType")
@XmlRootElement(name = "SchemeURI")
public class SchemeURICommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
