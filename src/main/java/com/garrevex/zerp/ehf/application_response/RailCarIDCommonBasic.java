/*
 * Maps the root element RailCarID to a class with an empty body, so its content and attributes are
 * whatever SchemaUnqualifiedIdentifierType binds.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RailCarIDType")
@XmlRootElement(name = "RailCarID")
public class RailCarIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
