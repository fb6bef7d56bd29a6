/*
 * JAXB binding for the TransportationServiceDescription root element, schema type
 * TransportationServiceDescriptionType; it declares no fields, so all its content comes from
 * TextType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransportationServiceDescriptionType")
@XmlRootElement(name = "TransportationServiceDescription")
public class TransportationServiceDescriptionCommonBasic extends TextType {

}
