package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier of the security or classification of the good that is issued by an authority body.
 *
 * <p>Java class for SecurityIDType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityIDType")
@XmlRootElement(name = "SecurityID")
public class SecurityIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
