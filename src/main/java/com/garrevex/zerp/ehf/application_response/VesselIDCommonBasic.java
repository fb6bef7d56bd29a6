/*
 * JAXB binding for the VesselID root element, schema type VesselIDType; it declares no fields and
 * inherits its content from SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VesselIDType")
@XmlRootElement(name = "VesselID")
public class VesselIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
