/*
 * JAXB binding for the UUID root element, schema type UUIDType; it declares no fields, so
 * SchemaUnqualifiedIdentifierType supplies its content.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UUIDType")
@XmlRootElement(name = "UUID")
public class UUIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
