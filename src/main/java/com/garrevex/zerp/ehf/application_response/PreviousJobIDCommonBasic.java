/*
 * Binds PreviousJobID to JAXB as a root element, reusing the value and attributes of
 * SchemaUnqualifiedIdentifierType with no fields of its own.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreviousJobIDType")
@XmlRootElement(name = "PreviousJobID")
public class PreviousJobIDCommonBasic extends SchemaUnqualifiedIdentifierType{

}
