/*
 * Binds the SequenceID root element to a subclass of SchemaUnqualifiedIdentifierType with no
 * members, so only the inherited identifier fields reach the XML.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SequenceIDType")
@XmlRootElement(name = "SequenceID")
public class SequenceIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
