/*
 * Binds SuccessiveSequenceID as a root element for JAXB. The class body is empty, so it carries
 * only what SchemaUnqualifiedIdentifierType defines.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SuccessiveSequenceIDType")
@XmlRootElement(name = "SuccessiveSequenceID")
public class SuccessiveSequenceIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
