/*
 * JAXB binding for the TransportationServiceDetailsURI root element, schema type
 * TransportationServiceDetailsURIType; it declares no fields, so its value and attributes come
 * from SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransportationServiceDetailsURIType")
@XmlRootElement(name = "TransportationServiceDetailsURI")
public class TransportationServiceDetailsURICommonBasic extends SchemaUnqualifiedIdentifierType {

}
