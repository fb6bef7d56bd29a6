/*
 * Binds the OntologyURI element to SchemaUnqualifiedIdentifierType under its own class name.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-level access makes JAXB bind the inherited identifier fields directly rather than through
 * accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OntologyURIType")
@XmlRootElement(name = "OntologyURI")
public class OntologyURICommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
