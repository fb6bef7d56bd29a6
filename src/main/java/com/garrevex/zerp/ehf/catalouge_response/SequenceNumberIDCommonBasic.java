package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The numeric position of the value in a set, list or series, where all of the values in the series/list are otherwise the same.
 *
 * <p>Java class for SequenceNumberIDType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SequenceNumberIDType")
@XmlRootElement(name = "SequenceNumberID")
public class SequenceNumberIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
