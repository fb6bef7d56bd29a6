/*
 * JAXB binding for the URI root element, schema type URIType; it declares no fields, so
 * SchemaUnqualifiedIdentifierType supplies its content.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "URIType")
@XmlRootElement(name = "URI")
public class URICommonBasic extends SchemaUnqualifiedIdentifierType {

}
