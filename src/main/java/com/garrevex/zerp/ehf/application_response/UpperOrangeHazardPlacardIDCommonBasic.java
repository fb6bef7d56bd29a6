/*
 * JAXB binding for the UpperOrangeHazardPlacardID root element, schema type
 * UpperOrangeHazardPlacardIDType; it declares no fields and inherits its content from
 * SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpperOrangeHazardPlacardIDType")
@XmlRootElement(name = "UpperOrangeHazardPlacardID")
public class UpperOrangeHazardPlacardIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
