/*
 * Binds the SequenceNumberID root element as an empty SchemaUnqualifiedIdentifierType subclass;
 * its XML content and attributes are whatever the inherited identifier fields hold.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SequenceNumberIDType")
@XmlRootElement(name = "SequenceNumberID")
public class SequenceNumberIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
