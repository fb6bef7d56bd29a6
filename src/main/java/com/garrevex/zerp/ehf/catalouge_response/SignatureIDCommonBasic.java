package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The reference of a signature used to authenticate one or more elements of the document.
 *
 * <p>Java class for SignatureIDType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureIDType")
@XmlRootElement(name = "SignatureID")
public class SignatureIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
