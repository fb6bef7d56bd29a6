/*
 * Binds the SellerEventID root element as an identifier class that adds nothing to
 * SchemaUnqualifiedIdentifierType, so it reuses that type's content and attributes unchanged.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SellerEventIDType")
@XmlRootElement(name = "SellerEventID")
public class SellerEventIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
