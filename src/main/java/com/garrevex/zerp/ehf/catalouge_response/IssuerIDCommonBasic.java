package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier for the issuer.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IssuerIDType")
@XmlRootElement(name = "IssuerID")
public class IssuerIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
