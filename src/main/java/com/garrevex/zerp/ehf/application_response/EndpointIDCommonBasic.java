package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EndpointIDType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EndpointIDType")
@XmlRootElement(name = "EndpointID")
public class EndpointIDCommonBasic extends SchemaUnqualifiedIdentifierType {
}
