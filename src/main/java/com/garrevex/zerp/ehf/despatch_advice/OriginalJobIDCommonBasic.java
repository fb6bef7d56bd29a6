/*
 * Maps the OriginalJobID element onto SchemaUnqualifiedIdentifierType, adding no fields or
 * methods.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * As a root element, OriginalJobID can be processed standalone as well as inside a parent element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OriginalJobIDType")
@XmlRootElement(name = "OriginalJobID")
public class OriginalJobIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
