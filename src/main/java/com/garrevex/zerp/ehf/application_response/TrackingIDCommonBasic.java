/*
 * Binds the TrackingID element through JAXB, reusing the identifier content of
 * SchemaUnqualifiedIdentifierType under its own type name.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingIDType")
@XmlRootElement(name = "TrackingID")
public class TrackingIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
