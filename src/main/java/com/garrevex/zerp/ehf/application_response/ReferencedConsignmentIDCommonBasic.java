/*
 * Maps the root element ReferencedConsignmentID to a SchemaUnqualifiedIdentifierType subclass that
 * adds no fields, so JAXB can read or write it as a root.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferencedConsignmentIDType")
@XmlRootElement(name = "ReferencedConsignmentID")
public class ReferencedConsignmentIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
