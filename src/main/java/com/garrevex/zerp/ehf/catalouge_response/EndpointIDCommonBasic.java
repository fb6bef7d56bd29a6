package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * That partt of the URI required to deliver a document to its
 * recipient. The scope is entirely up to the application to use.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EndpointIDType")
@XmlRootElement(name = "EndpointID")
public class EndpointIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
