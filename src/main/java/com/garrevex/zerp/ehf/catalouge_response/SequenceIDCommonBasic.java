package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The identifier of a sequence in a set of sequences.
 *
 * <p>Java class for SequenceIDType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SequenceIDType")
@XmlRootElement(name = "SequenceID")
public class SequenceIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
