/*
 * Binds the SubscriberID element, of schema type SubscriberIDType, to
 * SchemaUnqualifiedIdentifierType and adds no members, so the identifier lives entirely in
 * inherited fields.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubscriberIDType")
@XmlRootElement(name = "SubscriberID")
public class SubscriberIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
