package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Empty subclass. It gives SchemaUnqualifiedIdentifierType the BrokerAssignedID root element and its own schema
 * type name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BrokerAssignedIDType")
@XmlRootElement(name = "BrokerAssignedID")
public class BrokerAssignedIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
