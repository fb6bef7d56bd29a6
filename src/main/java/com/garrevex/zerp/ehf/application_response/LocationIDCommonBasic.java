/*
 * Binds the LocationID root element for JAXB; its content is exactly what
 * SchemaUnqualifiedIdentifierType provides, since no fields are added.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationIDType")
@XmlRootElement(name = "LocationID")
public class LocationIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
