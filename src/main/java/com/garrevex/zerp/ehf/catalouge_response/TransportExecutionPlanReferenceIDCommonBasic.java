/*
 * Maps the TransportExecutionPlanReferenceID element onto SchemaUnqualifiedIdentifierType, adding
 * no fields or methods.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the inherited identifier fields directly; this class only supplies the
 * element and type names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransportExecutionPlanReferenceIDType")
@XmlRootElement(name = "TransportExecutionPlanReferenceID")
public class TransportExecutionPlanReferenceIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
