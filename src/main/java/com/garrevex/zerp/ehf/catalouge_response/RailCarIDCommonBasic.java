/*
 * Maps the RailCarID element to SchemaUnqualifiedIdentifierType content for JAXB, naming its own
 * type and root element but adding no fields.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RailCarIDType")
@XmlRootElement(name = "RailCarID")
public class RailCarIDCommonBasic extends SchemaUnqualifiedIdentifierType {


}
